/*
 * Declares a presenter that saves a given profile item, and a view that is notified without
 * arguments that the save happened.
 */
package net.mirinix.android.mvp.contracts

import net.mirinix.android.data.models.profile.ProfileItem
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

interface ProfileDetailsContract {
    interface Presenter : BasePresenter<View> {
        fun saveProfileDetails(profileItem: ProfileItem)
    }

    interface View : BaseView {
        fun profileDetailsWasSaved()
    }
}
