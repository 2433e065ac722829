/*
 * Pairs a presenter that requests profile data without arguments with a view that receives all of
 * that data in a single callback.
 */
package net.mirinix.android.mvp.contracts

import net.mirinix.android.data.models.details.ProgressItem
import net.mirinix.android.data.models.profile.ProfileItem
import net.mirinix.android.data.responses.ProfileResponse
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

interface ProfileContract {
    interface Presenter : BasePresenter<View> {
        fun getProfileData()
    }

    interface View : BaseView {
        /**
         * Gets the profile item, its progress entry from the profile response and a list of
         * further progress items together.
         */
        fun retrieveProfileData(
            profileItem: ProfileItem,
            profileProgress: ProfileResponse.ProfileProgressResponseItem,
            additionalProgressItems: List<ProgressItem>,
        )
    }
}
