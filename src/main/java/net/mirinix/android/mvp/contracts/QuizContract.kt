/*
 * Declares a presenter that requests quiz questions by id and reports a finished quiz's number and
 * score, and a view that receives question items.
 */
package net.mirinix.android.mvp.contracts

import net.mirinix.android.data.models.entertainment.QuizQuestionItem
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

interface QuizContract {
    interface Presenter : BasePresenter<View> {
        fun quizCompleted(quizUniqueNumber: Int, score: Int)
        fun getQuizQuestions(id: Int)
    }

    interface View : BaseView {
        fun fetchedQuizzes(items: List<QuizQuestionItem>)
    }
}
