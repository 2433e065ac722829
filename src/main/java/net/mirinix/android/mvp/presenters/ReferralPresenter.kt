package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.BaseCallback
import net.mirinix.android.data.mappers.DetailsMapper
import net.mirinix.android.data.responses.ReferralResponse
import net.mirinix.android.skeleton.presentation.BaseView
import net.mirinix.android.mvp.contracts.ReferralContract

class ReferralPresenter(override val view: ReferralContract.ReferralView) : ReferralContract.ReferralPresenter {

    private val mapper: DetailsMapper = DetailsMapper()

    class ReferralCallback(private val presenter: ReferralPresenter, view: BaseView): BaseCallback(view) {
        override fun onResponse(body: Any) {
            val responseBody: ReferralResponse = body as ReferralResponse
            presenter.view.retrieveReferralItems(presenter.mapper.transformToReferral(responseBody))
        }
    }
}
