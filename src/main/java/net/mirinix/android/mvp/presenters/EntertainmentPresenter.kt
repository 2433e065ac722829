/*
 * Loads quiz and game lists from the API for the entertainment screen and reports a finished
 * game's score. Each request is queued with a callback built on the presenter's view. List
 * responses pass through the shared TaskMapper before they reach the view. A game update returns
 * only the new balance, which goes straight to the view.
 */
package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.mappers.TaskMapper
import net.mirinix.android.data.responses.BalanceSimple
import net.mirinix.android.data.responses.GameResponseItem
import net.mirinix.android.data.responses.QuizzesResponse
import net.mirinix.android.skeleton.presentation.BaseView
import net.mirinix.android.mvp.contracts.EntertainmentContract

class EntertainmentPresenter(override val view: EntertainmentContract.View) : EntertainmentContract.Presenter {

    private val mapper: TaskMapper = TaskMapper()

    override fun getQuizzes() {
        ApiClient.api().getQuizzes().enqueue(object : DefaultCallback<List<QuizzesResponse>>(view) {
            override fun onResponse(body: List<QuizzesResponse>) {
                // The qualified this makes the presenter's view the explicit target from inside
                // the anonymous callback.
                this@EntertainmentPresenter.view.retrieveQuizzes(mapper.transformQuizzes(body))
            }

        })
    }

    override fun getGames() {
        ApiClient.api().getGames().enqueue(object : DefaultCallback<List<GameResponseItem>>(view) {
            override fun onResponse(body: List<GameResponseItem>) {
                this@EntertainmentPresenter.view.retrieveGames(mapper.transformGames(body))
            }
        })
    }

    class GameUpdateCallback(private val presenter: EntertainmentPresenter, view: BaseView) : DefaultCallback<BalanceSimple>(view) {
        override fun onResponse(body: BalanceSimple) {
            presenter.view.updateBalance(body.balance)
        }
    }

    /**
     * Sends gameId and score in one call, and the view learns the result only through
     * GameUpdateCallback.
     */
    override fun updateGame(gameId: Int, score: Float) {
        ApiClient.api().updateGame(gameId, score).enqueue(GameUpdateCallback(this, view))
    }

}
