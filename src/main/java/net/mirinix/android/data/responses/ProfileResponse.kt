/*
 * The profile's data and progress. progress.profile is the main level; additional holds the other
 * rows. Each item has current and max, which ProfileProgressMapper turns into a percent.
 */
package net.mirinix.android.data.responses

import net.mirinix.android.data.models.profile.ProfileItem

data class ProfileResponse(val profileItem: ProfileItem, val progress: ProgressResponse) {
    data class ProgressResponse(val profile: ProfileProgressResponseItem, val additional: List<ProfileProgressResponseItem>)

    data class ProfileProgressResponseItem(val title: String, val level: Int, val current: Int, val max: Int)
}
