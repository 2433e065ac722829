package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.BaseCallback
import net.mirinix.android.data.mappers.TaskMapper
import net.mirinix.android.data.responses.BalanceSimple
import net.mirinix.android.skeleton.presentation.BaseView
import net.mirinix.android.mvp.contracts.EntertainmentContract

class EntertainmentPresenter(override val view: EntertainmentContract.EntertainmentView) : EntertainmentContract.EntertainmentPresenter {

    private val mapper: TaskMapper = TaskMapper()

    fun getQuizzes() {
        ApiClient.api().quizzes().enqueue(object : BaseCallback(view) {
            override fun onResponse(body: Any) {
                val responseBody: List<Nothing> = body as List<Nothing>
                this@EntertainmentPresenter.view.retrieveQuizzes(mapper.transformQuizzes(responseBody))
            }

        })
    }

    fun getGames() {
        ApiClient.api().games().enqueue(object : BaseCallback(view) {
            override fun onResponse(body: Any) {
                val responseBody: List<Nothing> = body as List<Nothing>
                this@EntertainmentPresenter.view.retrieveGames(mapper.transformGames(responseBody))
            }
        })
    }

    class GameUpdateCallback(private val presenter: EntertainmentPresenter, view: BaseView) : BaseCallback(view) {
        private val gameId: Int = 1
        override fun onResponse(body: Any) {
            val responseBody: BalanceSimple = body as BalanceSimple
            StringBuilder("Game(").append(gameId).append(") was updated")
            presenter.view.updateBalance(responseBody.balance)
        }
    }

}
