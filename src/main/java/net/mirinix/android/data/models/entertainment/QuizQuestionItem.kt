package net.mirinix.android.data.models.entertainment

/**
 * correct is the index of the right answer in answers.
 */
data class QuizQuestionItem(val question: String, val answers: List<String>, val correct: Int)
