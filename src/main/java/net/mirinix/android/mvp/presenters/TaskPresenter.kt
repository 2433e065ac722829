package net.mirinix.android.mvp.presenters

import net.mirinix.android.network.ApiClient
import net.mirinix.android.network.BaseCallback
import net.mirinix.android.data.mappers.TaskMapper
import net.mirinix.android.data.responses.EmptyResponse
import net.mirinix.android.data.responses.TaskResponseItem
import net.mirinix.android.mvp.contracts.TaskContract

class TaskPresenter(override val view: TaskContract.View) : TaskContract.Presenter {

    override fun taskCompleted(taskId: Int) {
        ApiClient.api().completeTask(taskId)
            .enqueue(object : BaseCallback<EmptyResponse>(view) {

                // The view is not notified on success
                override fun onSuccess(body: EmptyResponse) {
                }
            })
    }

    /**
     * Installing only re-fetches the task by id. The server holds the updated state, which is
     * mapped and pushed to the view.
     */
    override fun taskInstalled(taskId: Int) {
        ApiClient.api().task(taskId)
            .enqueue(object : BaseCallback<TaskResponseItem>(view) {

                override fun onSuccess(body: TaskResponseItem) {
                    body.let { view.taskUpdated(TaskMapper().transformTask(it)) }
                }
            })
    }

    /**
     * The view is told only after the upload response arrives. Nothing is reported before that.
     */
    override fun sendScreenshot(id: Int, screen: okhttp3.RequestBody) {
        ApiClient.api().screenshot(id, screen).enqueue(object : BaseCallback<EmptyResponse>(view) {

            override fun onSuccess(body: EmptyResponse) {
                view.screenshotWasSend()
            }
        })
    }
}
