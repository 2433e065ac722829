package net.mirinix.android.screens

import net.mirinix.android.data.models.details.DetailsItem
import net.mirinix.android.data.models.tasks.OwnTaskItem
import net.mirinix.android.util.asPrice

/**
 * A task, quiz or game as a list row: its title, then its award and state, or for a game with no
 * fixed award its description.
 */
fun OwnTaskItem.toRow() = DetailsItem(title, if (award > 0) "+${award.asPrice()}  $status" else description, id = id)
