package net.mirinix.android.data.models.tasks

/**
 * A task, partner offer, quiz or game as a row of the app's lists.
 */
class OwnTaskItem(id: Int, val title: String, val description: String, val award: Float, val status: String, val url: String) : TaskItem(id)
