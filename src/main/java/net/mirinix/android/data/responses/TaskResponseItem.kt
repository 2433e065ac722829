package net.mirinix.android.data.responses

/**
 * status is one of new, installed, review, completed.
 */
data class TaskResponseItem(
    val id: Int,
    val title: String,
    val description: String,
    val award: Float,
    val status: String,
    val url: String,
)
