/*
 * A quiz's questions, keyed by quizUniqueNumber.
 */
package net.mirinix.android.data.responses

import net.mirinix.android.data.models.entertainment.QuizQuestionItem

data class QuizQuestionsResponseItem(val quizUniqueNumber: Int, val items: List<QuizQuestionItem>)
