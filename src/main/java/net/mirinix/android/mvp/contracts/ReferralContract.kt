/*
 * Pairs a presenter that requests referral items with a view that receives them as a list of
 * detail items.
 */
package net.mirinix.android.mvp.contracts

import net.mirinix.android.data.models.details.DetailsItem
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

interface ReferralContract {
    interface Presenter : BasePresenter<View> {
        fun getReferralItems()
    }

    interface View : BaseView {
        fun retrieveReferralItems(items: List<DetailsItem>)
    }
}
