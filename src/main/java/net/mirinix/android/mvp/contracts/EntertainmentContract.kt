/*
 * Connects EntertainmentFragment to its presenter. The presenter loads quizzes and games and sends
 * a game's score with updateGame. The view gets both lists and, after a score, the new balance.
 */
package net.mirinix.android.mvp.contracts

import net.mirinix.android.data.models.tasks.OwnTaskItem
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

interface EntertainmentContract {
    interface Presenter : BasePresenter<View> {
        fun getQuizzes()
        fun getGames()
        fun updateGame(gameId: Int, score: Float)
    }

    interface View : BaseView {
        fun retrieveQuizzes(quizzes: List<OwnTaskItem>)
        fun retrieveGames(games: List<OwnTaskItem>)
        fun updateBalance(balance: Float)
    }
}
