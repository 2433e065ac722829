/*
 * Fetches referral balance details and passes them to the view as referral items after
 * DetailsMapper converts them. The nested ReferralCallback holds the presenter rather than just
 * the view, so it can use the presenter's private mapper when the queued request's response
 * arrives.
 */
package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.mappers.DetailsMapper
import net.mirinix.android.data.responses.ReferralResponse
import net.mirinix.android.skeleton.presentation.BaseView
import net.mirinix.android.mvp.contracts.ReferralContract

class ReferralPresenter(override val view: ReferralContract.View) : ReferralContract.Presenter {

    private val mapper: DetailsMapper = DetailsMapper()

    class ReferralCallback(private val presenter: ReferralPresenter, view: BaseView): DefaultCallback<ReferralResponse>(view) {
        override fun onResponse(body: ReferralResponse) {
            presenter.view.retrieveReferralItems(presenter.mapper.transformToReferral(body))
        }
    }

    override fun getReferralItems() {
        ApiClient.api().getReferralBalanceDetails().enqueue(ReferralCallback(this, view))
    }
}
