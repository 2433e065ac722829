/*
 * A video the user can watch for an award, opened from url.
 */
package net.mirinix.android.data.models.tasks

class VideoTaskItem(id: Int, val title: String, val award: Float, val url: String) : TaskItem(id)
