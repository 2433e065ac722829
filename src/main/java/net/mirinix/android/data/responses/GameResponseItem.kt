/*
 * A game with its pay per point and the user's best score.
 */
package net.mirinix.android.data.responses

data class GameResponseItem(val id: Int, val title: String, val awardPerPoint: Float, val bestScore: Float)
