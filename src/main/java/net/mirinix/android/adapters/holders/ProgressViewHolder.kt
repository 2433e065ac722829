/*
 * Shows one ProgressItem as a progress row. The constructor looks up the views once, and bind then
 * copies the item's texts, percent, icon, color and level shape onto them. A recycled holder can
 * be bound again with any item, because each call overwrites every view it touches.
 */
package net.mirinix.android.adapters.holders

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.lzyzsd.circleprogress.DonutProgress
import net.mirinix.android.R
import net.mirinix.android.data.models.details.ProgressItem
import net.mirinix.android.util.appContext
import net.mirinix.android.util.getColor

class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.tv_item_progress_title)
    private val currentLevel: TextView = view.findViewById(R.id.tv_item_progress_current_level)
    private val tasksCompleted: TextView = view.findViewById(R.id.tv_item_progress_tasks_completed)
    private val icon: ImageView = view.findViewById(R.id.iv_item_progress_center_image)
    private val progress: DonutProgress = view.findViewById(R.id.pb_item_progress)

    fun bind(item: ProgressItem) {
        title.text = item.title
        currentLevel.text = item.level.toString()
        // With currentProgress 3 and maxProgress 10, the counter reads "3/10".
        tasksCompleted.text = "${item.currentProgress}/${item.maxProgress}"
        progress.progress = item.percent

        icon.setImageResource(item.icon)
        // item.color is a color resource id, shared by the icon tint, the ring stroke and the
        // level text color.
        icon.imageTintList = ContextCompat.getColorStateList(appContext, item.color)

        progress.finishedStrokeColor = getColor(item.color)

        currentLevel.background = ContextCompat.getDrawable(appContext, item.levelShape)
        currentLevel.setTextColor(getColor(item.color))
    }
}
