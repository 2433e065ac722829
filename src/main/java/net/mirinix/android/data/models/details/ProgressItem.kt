package net.mirinix.android.data.models.details

/**
 * A level progress: icon, color and levelShape are resource ids; percent is 0 to 100.
 */
data class ProgressItem(
    val title: String,
    val level: Int,
    val currentProgress: Int,
    val maxProgress: Int,
    val percent: Float,
    val icon: Int,
    val color: Int,
    val levelShape: Int,
)
