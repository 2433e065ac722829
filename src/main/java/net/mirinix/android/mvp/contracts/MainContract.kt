/*
 * Declares a presenter that requests the balance and accepts an FCM token string, and a view that
 * receives the balance as a Float.
 */
package net.mirinix.android.mvp.contracts

import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

interface MainContract {
    interface Presenter : BasePresenter<View> {
        fun getBalance()
        fun sendFCMToken(token: String)
    }

    interface View : BaseView {
        fun retrieveBalance(balance: Float)
    }
}
