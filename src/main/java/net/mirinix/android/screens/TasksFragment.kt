/*
 * Fills four lists on StartActivity's home and fetches all of them again on every resume. Task
 * rows carry only an id, so rows() records each OwnTaskItem in one map shared by the active, new
 * and partner lists, and taps look the full item up there. Claiming a marathon award updates the
 * host's balance and fetches the marathon again.
 */
package net.mirinix.android.screens

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import net.mirinix.android.R
import net.mirinix.android.adapters.DetailsAdapter
import net.mirinix.android.data.models.details.DetailsItem
import net.mirinix.android.data.models.tasks.OwnTaskItem
import net.mirinix.android.mvp.contracts.TasksContract
import net.mirinix.android.mvp.presenters.TasksPresenter
import net.mirinix.android.skeleton.fragment.BaseFragment

/**
 * The home's tasks: the marathon (a tap on a reached day takes its award) and the active, new and
 * partner tasks (a tap opens the task, or the partner offer's page).
 */
class TasksFragment : BaseFragment<StartActivity, TasksPresenter>(), TasksContract.View {
    /**
     * Rows with id 0 never reach the presenter.
     */
    private val marathon = DetailsAdapter { if (it.id != 0) presenter.takeMarathonAward(it.id) }
    /**
     * Keyed by task id across all three task lists. If two lists hold the same id, the list that
     * arrived last decides what a tap opens.
     */
    private val tasks = mutableMapOf<Int, OwnTaskItem>()
    private val active = DetailsAdapter { openTask(it) }
    private val fresh = DetailsAdapter { openTask(it) }
    private val partners = DetailsAdapter { openPartner(it) }

    override fun getLogTag() = "TasksFragment"

    override fun getLayoutId() = R.layout.fragment_tasks

    override fun createPresenter() = TasksPresenter(this)

    override fun initViews() {
        mapOf(R.id.rvMarathon to marathon, R.id.activeTasks to active, R.id.newTasks to fresh, R.id.rvPartnerTasks to partners)
            .forEach { (id, adapter) ->
                (findCachedView(id) as RecyclerView).apply {
                    layoutManager = LinearLayoutManager(activity)
                    this.adapter = adapter
                }
            }
    }

    override fun onResume() {
        super.onResume()
        presenter.getMarathon()
        presenter.getActiveTasks()
        presenter.getNewTasks()
        presenter.getPartnerTasks()
    }

    /**
     * Delegated to the host activity.
     */
    override fun showProgressView() = activity.showProgressView()

    override fun setMarathon(checkpoints: List<DetailsItem>) {
        marathon.items = checkpoints
    }

    override fun setMarathonProgress(balance: Float) {
        activity.retrieveBalance(balance)
        // Fetched again so the claimed checkpoint shows its new state.
        presenter.getMarathon()
    }

    override fun setActiveTasks(tasks: List<OwnTaskItem>) {
        active.items = rows(tasks)
    }

    override fun setNewTasks(tasks: List<OwnTaskItem>) {
        fresh.items = rows(tasks)
    }

    override fun setPartnerTasks(tasks: List<OwnTaskItem>) {
        partners.items = rows(tasks)
    }

    private fun rows(items: List<OwnTaskItem>) = items.map {
        // Recorded before the row is made, so every shown row has an entry for openTask and
        // openPartner.
        tasks[it.id] = it
        it.toRow()
    }

    private fun openTask(row: DetailsItem) {
        tasks[row.id]?.let { startActivity(TaskActivity.intent(activity, it)) }
    }

    private fun openPartner(row: DetailsItem) {
        // Partner rows open the item's url in an app that handles ACTION_VIEW instead of opening
        // TaskActivity.
        tasks[row.id]?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url))) }
    }
}
