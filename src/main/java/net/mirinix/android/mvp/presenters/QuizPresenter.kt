/*
 * Loads a quiz's questions by id and reports a finished quiz with its earned kreds. The questions
 * reach the view through fetchedQuizzes as the response's items list. Completion sends both values
 * to the API with a callback tied to the same view.
 */
package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.responses.EmptyResponse
import net.mirinix.android.data.responses.QuizQuestionsResponseItem
import net.mirinix.android.mvp.contracts.QuizContract

class QuizPresenter(override val view: QuizContract.View) : QuizContract.Presenter {

    override fun getQuizQuestions(id: Int) {
        ApiClient.api().getQuizzesQuestions(id).enqueue(object : DefaultCallback<QuizQuestionsResponseItem>(view) {
            override fun onResponse(body: QuizQuestionsResponseItem) {
                this@QuizPresenter.view.fetchedQuizzes(body.items)
            }
        })
    }

    override fun quizCompleted(id: Int, earnedKreds: Int) {
        ApiClient.api().quizCompleted(id, earnedKreds).enqueue(object : DefaultCallback<EmptyResponse>(view) {
            override fun onResponse(body: EmptyResponse) {
            }
        })
    }
}
