/*
 * A quiz; its full award is awardPerAnswer times questions.
 */
package net.mirinix.android.data.responses

data class QuizzesResponse(val id: Int, val title: String, val questions: Int, val awardPerAnswer: Float, val bestScore: Int)
