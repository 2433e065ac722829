package net.mirinix.android.data.models.tasks

import net.mirinix.android.utils.Parcelize

/**
 * Implementers must provide id and also meet the Parcelize interface.
 */
interface TaskItemPagination : Parcelize {
    val id: Int
}
