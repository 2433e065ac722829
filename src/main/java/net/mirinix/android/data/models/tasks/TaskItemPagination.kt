package net.mirinix.android.data.models.tasks

import android.os.Parcelable

/**
 * Implementers must provide id and also meet the Parcelable interface.
 */
interface TaskItemPagination : Parcelable {
    val id: Int
}
