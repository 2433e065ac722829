/*
 * The user's name, email, gender and phone as the profile screen shows them.
 */
package net.mirinix.android.data.models.profile

data class ProfileItem(val name: String, val email: String, val gender: String, val phone: String)
