/*
 * Saves edited profile details through the API and tells the view once the save call responds. The
 * request body is the ProfileItem exactly as passed in. The response carries no data, so the
 * callback only signals completion through profileDetailsWasSaved.
 */
package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.models.profile.ProfileItem
import net.mirinix.android.data.responses.EmptyResponse
import net.mirinix.android.skeleton.presentation.BaseView
import net.mirinix.android.mvp.contracts.ProfileDetailsContract

class ProfileDetailsPresenter(override val view: ProfileDetailsContract.View) : ProfileDetailsContract.Presenter {
    class ProfileDetailsCallback(private val presenter: ProfileDetailsPresenter, view: BaseView) : DefaultCallback<EmptyResponse>(view) {
        override fun onResponse(body: EmptyResponse) {
            presenter.view.profileDetailsWasSaved()
        }

    }

    override fun saveProfileDetails(profileItem: ProfileItem) {
        ApiClient.api().saveProfileDetails(profileItem).enqueue(ProfileDetailsCallback(this, view))
    }
}
