/*
 * Lists quizzes and games in two RecyclerViews, both reloaded from the presenter on every
 * onResume. Tapping a quiz opens QuizActivity with the row's id. Tapping a game saves that id and
 * starts the game screen for a result. When it returns, the score goes to updateGame, and the new
 * balance goes to StartActivity before games are fetched again.
 */
package net.mirinix.android.screens

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import net.mirinix.android.R
import net.mirinix.android.adapters.DetailsAdapter
import net.mirinix.android.data.models.tasks.OwnTaskItem
import net.mirinix.android.mvp.contracts.EntertainmentContract
import net.mirinix.android.mvp.presenters.EntertainmentPresenter
import net.mirinix.android.skeleton.fragment.BaseFragment

/**
 * The home's quizzes and games. A quiz opens the quiz screen; a game is played in the game's own
 * screen, and the score it ends with is sent to the backend.
 */
class EntertainmentFragment : BaseFragment<StartActivity, EntertainmentPresenter>(), EntertainmentContract.View {
    /**
     * The row's id is passed on, so toRow must put the quiz id into DetailsItem.id; otherwise
     * every row passes the default 0.
     */
    private val quizzes = DetailsAdapter { startActivity(QuizActivity.intent(activity, it.id)) }
    private val games = DetailsAdapter {
        // Set before the launch because the result carries only the score; onActivityResult uses
        // this to name the game.
        gameId = it.id
        // setPackage limits the action to components in this app's own package.
        startActivityForResult(Intent(GAME_ACTION).setPackage(activity.packageName), PLAY_GAME)
    }
    /**
     * Declared after games, but only read when a tap or result runs, long after construction.
     */
    private var gameId = 0

    override fun getLogTag() = "EntertainmentFragment"

    override fun getLayoutId() = R.layout.fragment_entertainment

    override fun createPresenter() = EntertainmentPresenter(this)

    override fun initViews() {
        // rvEntertainment shows quizzes and rvTopEntertainmentCards shows games.
        mapOf(R.id.rvEntertainment to quizzes, R.id.rvTopEntertainmentCards to games).forEach { (id, adapter) ->
            (findCachedView(id) as RecyclerView).apply {
                layoutManager = LinearLayoutManager(activity)
                this.adapter = adapter
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume brings back updated lists after a quiz or game screen closes.
        presenter.getQuizzes()
        presenter.getGames()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled games, other request codes and a null intent send nothing. A result without
        // the score extra sends 0.
        if (requestCode == PLAY_GAME && resultCode == Activity.RESULT_OK && data != null) {
            presenter.updateGame(gameId, data.getFloatExtra(EXTRA_SCORE, 0f))
        }
    }

    /**
     * Progress is shown by the host activity, not by the fragment.
     */
    override fun showProgressView() = activity.showProgressView()

    override fun retrieveQuizzes(quizzes: List<OwnTaskItem>) {
        this.quizzes.items = quizzes.map { it.toRow() }
    }

    override fun retrieveGames(games: List<OwnTaskItem>) {
        this.games.items = games.map { it.toRow() }
    }

    /**
     * Games are fetched again after the balance is passed on, so the list reflects the score just
     * sent.
     */
    override fun updateBalance(balance: Float) {
        activity.retrieveBalance(balance)
        presenter.getGames()
    }

    companion object {
        /** The game screen answers this action and ends with its score in EXTRA_SCORE. */
        const val GAME_ACTION = "net.mirinix.android.PLAY_GAME"
        const val EXTRA_SCORE = "score"
        /**
         * Request code matched in onActivityResult.
         */
        private const val PLAY_GAME = 9
    }
}
