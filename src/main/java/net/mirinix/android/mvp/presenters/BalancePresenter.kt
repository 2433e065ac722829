/*
 * Fetches balance details from the API and gives the view both a mapped list and the raw balance.
 * The request is queued. When the response body arrives, the nested callback reaches back into the
 * presenter for its view and its private mapper.
 */
package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.mappers.DetailsMapper
import net.mirinix.android.data.responses.BalanceDetailsResponse
import net.mirinix.android.skeleton.presentation.BaseView
import net.mirinix.android.mvp.contracts.BalanceContract

class BalancePresenter(override val view: BalanceContract.View) : BalanceContract.Presenter {

    private val mapper: DetailsMapper = DetailsMapper()

    class BalanceCallback(private val presenter: BalancePresenter, view: BaseView): DefaultCallback<BalanceDetailsResponse>(view) {
        override fun onResponse(body: BalanceDetailsResponse) {
            presenter.view.retrieveBalanceDetails(presenter.mapper.transformToBalance(body), body.balance)
        }
    }

    override fun getBalanceDetails() {
        ApiClient.api().getBalanceDetails().enqueue(BalanceCallback(this, view))
    }

}
