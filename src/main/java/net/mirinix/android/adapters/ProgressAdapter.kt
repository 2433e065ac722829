/*
 * Shows ProgressItem rows; each holder binds its own item through bind.
 */
package net.mirinix.android.adapters

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import net.mirinix.android.R
import net.mirinix.android.adapters.holders.ProgressViewHolder
import net.mirinix.android.data.models.details.ProgressItem
import net.mirinix.android.util.inflate

class ProgressAdapter : RecyclerView.Adapter<ProgressViewHolder>() {
    /**
     * Assigning replaces the whole list and calls notifyDataSetChanged; there is no per-item
     * update.
     */
    var items: List<ProgressItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProgressViewHolder(parent.inflate(R.layout.item_progress))

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) = holder.bind(items[position])
}
