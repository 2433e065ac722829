package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.BaseCallback
import net.mirinix.android.data.responses.EmptyResponse
import net.mirinix.android.skeleton.presentation.BaseView
import net.mirinix.android.mvp.contracts.ProfileDetailsContract

class ProfileDetailsPresenter(override val view: ProfileDetailsContract.ProfileDetailsView) : ProfileDetailsContract.ProfileDetailsPresenter {
    class ProfileDetailsCallback(private val presenter: ProfileDetailsPresenter, view: BaseView) : BaseCallback(view) {
        override fun onResponse(body: Any) {
            body as EmptyResponse
            presenter.view.profileDetailsWasSaved()
        }

    }
}
