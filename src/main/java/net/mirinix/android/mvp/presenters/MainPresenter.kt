/*
 * Loads the balance and registers the device's FCM token through DefaultCallback, which shows and
 * hides progress around each call. The balance arrives as a bare Float passed to retrieveBalance;
 * the token call's empty reply is ignored.
 */
package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.responses.EmptyResponse
import net.mirinix.android.mvp.contracts.MainContract

class MainPresenter(override val view: MainContract.View) : MainContract.Presenter {

    override fun getBalance() {
        ApiClient.api().getBalance().enqueue(object : DefaultCallback<Float>(view) {
            override fun onResponse(body: Float) {
                view.retrieveBalance(body)
            }
        })
    }

    override fun sendFCMToken(token: String) {
        ApiClient.api().setFCMToken(token).enqueue(object : DefaultCallback<EmptyResponse>(view) {
            override fun onResponse(body: EmptyResponse) {}
        })
    }
}
