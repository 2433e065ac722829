/*
 * Pairs a balance presenter whose request method returns nothing with a view callback.
 */
package net.mirinix.android.mvp.contracts

import net.mirinix.android.data.models.details.DetailsItem
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

interface BalanceContract {
    interface Presenter : BasePresenter<View> {
        fun getBalanceDetails()
    }

    interface View : BaseView {
        /**
         * Receives the detail list and the overall balance as a Float in a single call.
         */
        fun retrieveBalanceDetails(detailsItems: List<DetailsItem>, balance: Float)
    }
}
