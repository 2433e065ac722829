/*
 * Loads the marathon and the task lists for the TasksContract.View and claims marathon awards.
 * Every method enqueues one asynchronous ApiClient call whose DefaultCallback overrides only
 * onResponse, maps the body and hands it to the matching view setter. Both mappers are built once
 * per presenter and shared by all callbacks. No other state is kept, so calls are independent and
 * their results may arrive in any order.
 */
package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.mappers.MarathonMapper
import net.mirinix.android.data.mappers.TaskMapper
import net.mirinix.android.data.responses.MarathonResponseItem
import net.mirinix.android.data.responses.PartnerResponseItem
import net.mirinix.android.data.responses.TaskResponseItem
import net.mirinix.android.mvp.contracts.TasksContract

class TasksPresenter(override val view: TasksContract.View) : TasksContract.Presenter {
    private val marathonMapper: MarathonMapper = MarathonMapper()
    private val taskMapper: TaskMapper = TaskMapper()

    override fun getMarathon() {
        ApiClient.api().getMarathon().enqueue(object : DefaultCallback<MarathonResponseItem>(view) {

            override fun onResponse(body: MarathonResponseItem) {
                view.setMarathon(marathonMapper.transformTo(body))
            }
        })
    }

    override fun takeMarathonAward(id: Int) {
        // Claiming an award answers with the new balance.
        ApiClient.api().takeMarathonAward(id).enqueue(object : DefaultCallback<Float>(view) {

            override fun onResponse(body: Float) {
                // The Float body reaches the view without mapping and is set as the marathon
                // progress.
                view.setMarathonProgress(body)
            }
        })
    }

    override fun getActiveTasks() {
        ApiClient.api().getActiveTasks().enqueue(object : DefaultCallback<List<TaskResponseItem>>(view) {

            override fun onResponse(body: List<TaskResponseItem>) {
                view.setActiveTasks(taskMapper.transform(body))
            }
        })
    }

    override fun getNewTasks() {
        ApiClient.api().getNewTasks().enqueue(object : DefaultCallback<List<TaskResponseItem>>(view) {

            override fun onResponse(body: List<TaskResponseItem>) {
                view.setNewTasks(taskMapper.transform(body))
            }
        })
    }

    override fun getPartnerTasks() {
        ApiClient.api().getPartnersTasks().enqueue(object : DefaultCallback<List<PartnerResponseItem>>(view) {
            override fun onResponse(body: List<PartnerResponseItem>) {
                // Partner items are a different response type from TaskResponseItem, so they go
                // through transformPartners on the same shared taskMapper.
                view.setPartnerTasks(taskMapper.transformPartners(body))
            }
        })
    }


}
