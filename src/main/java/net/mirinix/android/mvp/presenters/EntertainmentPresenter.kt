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
                val responseBody: List<QuizzesResponse> = body
                this@EntertainmentPresenter.view.retrieveQuizzes(mapper.transformQuizzes(responseBody))
            }

        })
    }

    override fun getGames() {
        ApiClient.api().getGames().enqueue(object : DefaultCallback<List<GameResponseItem>>(view) {
            override fun onResponse(body: List<GameResponseItem>) {
                val responseBody: List<GameResponseItem> = body
                this@EntertainmentPresenter.view.retrieveGames(mapper.transformGames(responseBody))
            }
        })
    }

    class GameUpdateCallback(private val presenter: EntertainmentPresenter, view: BaseView) : DefaultCallback<BalanceSimple>(view) {
        private val gameId: Int = 1
        override fun onResponse(body: BalanceSimple) {
            val responseBody: BalanceSimple = body as BalanceSimple
            StringBuilder("Game(").append(gameId).append(") was updated")
            presenter.view.updateBalance(responseBody.balance)
        }
    }

    override fun updateGame(gameId: Int, score: Float) {
        ApiClient.api().updateGame(gameId, score).enqueue(GameUpdateCallback(this, view))
    }

}
