package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.BaseCallback
import net.mirinix.android.data.responses.EmptyResponse
import net.mirinix.android.data.responses.QuizQuestionsResponseItem
import net.mirinix.android.mvp.contracts.QuizContract

class QuizPresenter(override val view: QuizContract.QuizView) : QuizContract.QuizPresenter {

    override fun getQuizQuestions(id: Int) {
        ApiClient.api().quizQuestions(id).enqueue(object : BaseCallback(view) {
            override fun onResponse(body: Any) {
                val responseBody: QuizQuestionsResponseItem = body as QuizQuestionsResponseItem
                responseBody.quizUniqueNumber
                this@QuizPresenter.view.fetchedQuizzes(responseBody.items)
            }
        })
    }

    override fun quizCompleted(id: Int, earnedKreds: Int) {
        ApiClient.api().completeQuiz(id, earnedKreds).enqueue(object : BaseCallback(view) {
            override fun onResponse(body: Any) {
                body as EmptyResponse
            }
        })
    }
}
