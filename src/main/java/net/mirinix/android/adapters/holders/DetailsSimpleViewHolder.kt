/*
 * Holds references to the four views of a simple details row, looked up once when the holder is
 * built; there is no bind method, so callers set these public views directly.
 */
package net.mirinix.android.adapters.holders

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.mirinix.android.R

class DetailsSimpleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.tv_item_details_simple_title)
    val tasksConditional: TextView = view.findViewById(R.id.tv_item_details_simple_tasks_conditional)
    val icon: ImageView = view.findViewById(R.id.iv_item_details_simple_center_image)
    val detailsView: View = view.findViewById(R.id.view_item_details_simple)
}
