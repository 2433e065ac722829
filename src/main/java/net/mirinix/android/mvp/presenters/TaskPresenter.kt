/*
 * Sends single-task actions to the server through ApiClient and reports results back to the
 * TaskContract.View. Each method enqueues one asynchronous call and passes the view to a
 * DefaultCallback subclass that overrides only onResponse. The presenter keeps no state of its
 * own, so its methods can be called in any order.
 */
package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.mappers.TaskMapper
import net.mirinix.android.data.responses.EmptyResponse
import net.mirinix.android.data.responses.TaskResponseItem
import net.mirinix.android.mvp.contracts.TaskContract

class TaskPresenter(override val view: TaskContract.View) : TaskContract.Presenter {

    /**
     * The server answers with the updated task, which is mapped and pushed to the view.
     */
    override fun taskCompleted(taskId: Int) {
        ApiClient.api().taskCompleted(taskId)
            .enqueue(object : DefaultCallback<TaskResponseItem>(view) {

                override fun onResponse(body: TaskResponseItem) {
                    // body has a non-null type, so let only scopes it, and a new TaskMapper is
                    // built for each response.
                    body.let { view.taskUpdated(TaskMapper().transformTask(it)) }
                }
            })
    }

    override fun taskInstalled(taskId: Int) {
        ApiClient.api().taskInstalledFromOurApp(taskId)
            .enqueue(object : DefaultCallback<EmptyResponse>(view) {

                // The view is not notified on success
                override fun onResponse(body: EmptyResponse) {
                }
            })
    }

    /**
     * screen goes to the server unchanged as an okhttp3 RequestBody, and the view hears
     * screenshotWasSend only once onResponse runs.
     */
    override fun sendScreenshot(id: Int, screen: okhttp3.RequestBody) {
        ApiClient.api().sendScreenshot(id, screen).enqueue(object : DefaultCallback<EmptyResponse>(view) {

            override fun onResponse(body: EmptyResponse) {
                view.screenshotWasSend()
            }
        })
    }
}
