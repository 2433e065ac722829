/*
 * Binds DetailsItem rows to DetailsSimpleViewHolder: title, text and icon resource. Each row's
 * click goes to the onClick given at construction, which does nothing by default.
 */
package net.mirinix.android.adapters

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import net.mirinix.android.R
import net.mirinix.android.adapters.holders.DetailsSimpleViewHolder
import net.mirinix.android.data.models.details.DetailsItem
import net.mirinix.android.util.inflate

/**
 * Rows of DetailsItem through DetailsSimpleViewHolder; a tap on a row hands its item to onClick.
 */
class DetailsAdapter(private val onClick: (DetailsItem) -> Unit = {}) : RecyclerView.Adapter<DetailsSimpleViewHolder>() {
    // Assigning a new list replaces the old one and redraws every row. Changing a list in place
    // after assigning it shows nothing until the next assignment.
    var items: List<DetailsItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DetailsSimpleViewHolder(parent.inflate(R.layout.item_details_simple))

    override fun onBindViewHolder(holder: DetailsSimpleViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.tasksConditional.text = item.conditional
        holder.icon.setImageResource(item.icon)
        // The listener is replaced on every bind, so a recycled row reports the item it shows now,
        // not an earlier one.
        holder.detailsView.setOnClickListener { onClick(item) }
    }
}
