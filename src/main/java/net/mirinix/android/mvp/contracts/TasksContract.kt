/*
 * Defines the task screen's calls: the marathon, taking a checkpoint's award and three task lists.
 * takeMarathonAward takes the checkpoint id that MarathonMapper puts in DetailsItem.id. The view
 * receives each list separately, plus setMarathonProgress with a balance.
 */
package net.mirinix.android.mvp.contracts

import net.mirinix.android.data.models.details.DetailsItem
import net.mirinix.android.data.models.tasks.OwnTaskItem
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

interface TasksContract {
    interface Presenter : BasePresenter<View> {
        fun getMarathon()
        fun takeMarathonAward(id: Int)
        fun getActiveTasks()
        fun getNewTasks()
        fun getPartnerTasks()
    }

    interface View : BaseView {
        fun setMarathon(checkpoints: List<DetailsItem>)
        fun setMarathonProgress(balance: Float)
        fun setActiveTasks(tasks: List<OwnTaskItem>)
        fun setNewTasks(tasks: List<OwnTaskItem>)
        fun setPartnerTasks(tasks: List<OwnTaskItem>)
    }
}
