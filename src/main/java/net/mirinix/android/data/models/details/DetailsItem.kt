package net.mirinix.android.data.models.details

import net.mirinix.android.R

/**
 * One row of a details list: a title, the text beside it and an icon; id names what a tap acts on.
 */
data class DetailsItem(val title: String, val conditional: String, val icon: Int = R.drawable.ic_details_item, val id: Int = 0)
