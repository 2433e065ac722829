package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.BaseCallback
import net.mirinix.android.data.mappers.DetailsMapper
import net.mirinix.android.data.responses.BalanceDetailsResponse
import net.mirinix.android.skeleton.presentation.BaseView
import net.mirinix.android.mvp.contracts.BalanceContract

class BalancePresenter(override val view: BalanceContract.BalanceView) : BalanceContract.BalancePresenter {

    private val mapper: DetailsMapper = DetailsMapper()

    class BalanceCallback(private val presenter: BalancePresenter, view: BaseView): BaseCallback(view) {
        override fun onResponse(body: Any) {
            val responseBody: BalanceDetailsResponse = body as BalanceDetailsResponse
            presenter.view.retrieveBalanceDetails(presenter.mapper.transformToBalance(responseBody), responseBody.balance)
        }
    }

}
