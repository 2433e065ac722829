/*
 * MarathonMapper compares each checkpoint's day with day to decide whether it is ready or still
 * ahead.
 */
package net.mirinix.android.data.responses

/**
 * day is the user's current day of the marathon; a checkpoint can be taken once that day is reached.
 */
data class MarathonResponseItem(val day: Int, val days: Int, val checkpoints: List<Checkpoint>) {
    data class Checkpoint(val id: Int, val day: Int, val award: Float, val taken: Boolean)
}
