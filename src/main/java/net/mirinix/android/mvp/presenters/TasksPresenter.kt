package net.mirinix.android.mvp.presenters

import net.mirinix.android.network.ApiClient
import net.mirinix.android.network.BaseCallback
import net.mirinix.android.data.mappers.MarathonMapper
import net.mirinix.android.data.mappers.TaskMapper
import net.mirinix.android.data.responses.MarathonResponseItem
import net.mirinix.android.data.responses.TaskResponseItem
import net.mirinix.android.mvp.contracts.TasksContract

class TasksPresenter(override val view: TasksContract.View) : TasksContract.Presenter {
    /**
     * Both mappers are created once and reused for every response this presenter handles.
     */
    private val marathonMapper: MarathonMapper = MarathonMapper()
    private val taskMapper: TaskMapper = TaskMapper()

    override fun getMarathon() {
        ApiClient.api().marathon().enqueue(object : BaseCallback<MarathonResponseItem>(view) {

            override fun onSuccess(body: MarathonResponseItem) {
                view.setMarathon(marathonMapper.transformTo(body))
            }
        })
    }

    override fun takeMarathonAward(id: Int) {
        // Claiming an award calls the progress endpoint. Any numeric reply is narrowed to Float,
        // so 3 becomes 3.0f.
        ApiClient.api().marathonProgress(id).enqueue(object : BaseCallback<Number>(view) {

            override fun onSuccess(body: Number) {
                view.setMarathonProgress(body.toFloat())
            }
        })
    }

    /**
     * Each list loads through its own request, so the responses may reach the view in any order.
     */
    override fun getActiveTasks() {
        ApiClient.api().activeTasks().enqueue(object : BaseCallback<List<TaskResponseItem>>(view) {

            override fun onSuccess(body: List<TaskResponseItem>) {
                view.setActiveTasks(taskMapper.transform(body))
            }
        })
    }

    override fun getNewTasks() {
        ApiClient.api().newTasks().enqueue(object : BaseCallback<List<TaskResponseItem>>(view) {

            override fun onSuccess(body: List<TaskResponseItem>) {
                view.setNewTasks(taskMapper.transform(body))
            }
        })
    }

    override fun getPartnerTasks() {
        ApiClient.api().partnerTasks().enqueue(object : BaseCallback<List<TaskResponseItem>>(view) {
            override fun onSuccess(body: List<TaskResponseItem>) {
                // Partner tasks go through transformPartners, not the transform used for active
                // and new tasks.
                view.setPartnerTasks(taskMapper.transformPartners(body))
            }
        })
    }


}
