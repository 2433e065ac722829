/*
 * Loads the questions for the quiz id in the intent, then steps current through them as answer
 * buttons are tapped, adding one to score on each match. fetchedQuizzes resets both counters and
 * showQuestion draws the question at current. answer() advances current and, after the last
 * question, hides the buttons, shows the score and reports it to the presenter.
 */
package net.mirinix.android.screens

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import net.mirinix.android.R
import net.mirinix.android.data.models.entertainment.QuizQuestionItem
import net.mirinix.android.mvp.contracts.QuizContract
import net.mirinix.android.mvp.presenters.QuizPresenter
import net.mirinix.android.skeleton.activity.BaseActivity
import net.mirinix.android.util.makeGone
import net.mirinix.android.util.makeVisible

/**
 * A quiz, one question at a time; each right answer scores one, and the score goes to the backend
 * after the last question.
 */
class QuizActivity : BaseActivity<QuizPresenter>(), QuizContract.View {
    private val answers = intArrayOf(R.id.answer_A, R.id.answer_B, R.id.answer_C, R.id.answer_D)
    private var questions: List<QuizQuestionItem> = emptyList()
    private var current = 0
    private var score = 0

    override fun getLayoutId() = R.layout.activity_quiz

    override fun createPresenter() = QuizPresenter(this)

    override fun initViews() {
        // The button index i, 0 for A to 3 for D, is what answer() compares with the question's
        // correct index.
        answers.forEachIndexed { i, id -> findViewById<Button>(id).setOnClickListener { answer(i) } }
        presenter.getQuizQuestions(intent.getIntExtra(EXTRA_QUIZ, 0))
    }

    override fun fetchedQuizzes(items: List<QuizQuestionItem>) {
        questions = items
        // A new question list always starts from the first question with a score of zero.
        current = 0
        score = 0
        showQuestion()
    }

    private fun showQuestion() {
        val question = questions[current]
        findViewById<TextView>(R.id.tvQuizCondition).text = getString(R.string.quiz_question, current + 1, questions.size, question.question)
        answers.forEachIndexed { i, id ->
            findViewById<Button>(id).apply {
                // Buttons past the question's answer count are hidden. With three answers, D is
                // gone and getOrNull gives it null text.
                if (i < question.answers.size) makeVisible() else makeGone()
                text = question.answers.getOrNull(i)
            }
        }
    }

    private fun answer(index: Int) {
        // Also ignores taps before the questions arrive, since 0 >= 0 on the empty list.
        if (current >= questions.size) return
        // With correct equal to 2, only a tap on C adds to the score.
        if (index == questions[current].correct) score++
        current++
        if (current < questions.size) {
            showQuestion()
            return
        }
        answers.forEach { findViewById<Button>(it).makeGone() }
        findViewById<TextView>(R.id.tvQuizCondition).text = getString(R.string.quiz_completed, score, questions.size)
        // The same extra, with default 0, names the quiz here as in the fetch.
        presenter.quizCompleted(intent.getIntExtra(EXTRA_QUIZ, 0), score)
    }

    companion object {
        private const val EXTRA_QUIZ = "quiz"

        fun intent(context: Context, quizId: Int): Intent = Intent(context, QuizActivity::class.java).putExtra(EXTRA_QUIZ, quizId)
    }
}
