/*
 * Builds the marathon list, putting each checkpoint's id into DetailsItem.id so a tap can name the
 * award.
 */
package net.mirinix.android.data.mappers

import net.mirinix.android.data.models.details.DetailsItem
import net.mirinix.android.data.responses.MarathonResponseItem
import net.mirinix.android.util.asPrice

/**
 * The user's day of the marathon, then one row per checkpoint, saying whether its award is taken,
 * ready or still ahead.
 */
class MarathonMapper {
    fun transformTo(item: MarathonResponseItem): List<DetailsItem> = listOf(DetailsItem("Marathon: day ${item.day} of ${item.days}",
        "${item.checkpoints.count { it.taken }}/${item.checkpoints.size} awards taken")) + item.checkpoints.map {
        // taken is checked first. Then, with the user on day 5, a checkpoint on day 3 is ready and
        // one on day 7 reads in 2 days. A header like 2/4 counts the taken checkpoints.
        val state = when {
            it.taken -> "taken"
            it.day <= item.day -> "ready"
            else -> "in ${it.day - item.day} days"
        }
        DetailsItem("Day ${it.day}: ${it.award.asPrice()}", state, id = it.id)
    }
}
