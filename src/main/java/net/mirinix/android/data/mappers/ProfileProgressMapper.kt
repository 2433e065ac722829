/*
 * Maps only the additional progress entries to ProgressItem rows; the main profile entry is not
 * mapped here.
 */
package net.mirinix.android.data.mappers

import net.mirinix.android.R
import net.mirinix.android.data.models.details.ProgressItem
import net.mirinix.android.data.responses.ProfileResponse

/**
 * The additional progress rows, each in its own colour.
 */
class ProfileProgressMapper {
    private val colors = intArrayOf(R.color.progress_first, R.color.progress_second, R.color.progress_third)

    /**
     * Colours repeat with i % 3, so the fourth row uses the first colour again. Percent is current
     * over max: 30 of 120 gives 25. A max of 0 gives 0 instead of dividing by zero.
     */
    fun transformTo(progress: ProfileResponse.ProgressResponse): List<ProgressItem> =
        progress.additional.mapIndexed { i, it ->
            ProgressItem(it.title, it.level, it.current, it.max,
                if (it.max > 0) 100f * it.current / it.max else 0f,
                R.drawable.ic_progress_item, colors[i % colors.size], R.drawable.shape_level)
        }
}
