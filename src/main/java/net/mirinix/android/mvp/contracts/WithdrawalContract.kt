/*
 * Defines the withdrawal screen's calls. showNewCards gets the methods together with the nominals
 * and rate, so the view can price a purchase. buyCard sends a card and a chosen nominal, and
 * useCard sends an inventory card with its data. onCardBought and onCardUsed report success.
 */
package net.mirinix.android.mvp.contracts

import net.mirinix.android.data.models.withdrawal.WithdrawalNewCardItem
import net.mirinix.android.data.models.withdrawal.WithdrawalUseCardItem
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

interface WithdrawalContract {
    interface Presenter : BasePresenter<View> {
        fun getNewCards()
        fun getInventoryCards()
        fun buyCard(card: WithdrawalNewCardItem, nominal: Float)
        fun useCard(card: WithdrawalUseCardItem)
    }

    interface View : BaseView {
        fun showNewCards(cards: List<WithdrawalNewCardItem>, nominals: List<Float>, rate: Float)
        fun showInventoryCards(cards: List<WithdrawalUseCardItem>)
        fun onCardBought()
        fun onCardUsed()
    }
}
