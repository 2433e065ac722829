/*
 * Declares a task presenter that reports an install or a completion by task id, and a view that
 * receives updated own-task items.
 */
package net.mirinix.android.mvp.contracts

import net.mirinix.android.data.models.tasks.OwnTaskItem
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView
import okhttp3.RequestBody

interface TaskContract {
    interface Presenter : BasePresenter<View> {
        fun taskInstalled(taskId: Int)
        fun taskCompleted(taskId: Int)
        /**
         * Takes the screenshot already wrapped as an OkHttp RequestBody, along with an id.
         */
        fun sendScreenshot(id: Int, screen: RequestBody)
    }

    interface View : BaseView {
        fun taskUpdated(item: OwnTaskItem)
        fun screenshotWasSend()
    }
}
