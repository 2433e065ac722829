/*
 * Shows a task first from the intent's extras, then from whatever OwnTaskItem the presenter
 * returns after a step. The install and complete buttons send the task id to the presenter. The
 * screenshot button opens a content picker, and onActivityResult reads the chosen image into
 * memory and uploads it as a request body with the image's MIME type.
 */
package net.mirinix.android.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import net.mirinix.android.R
import net.mirinix.android.data.models.tasks.OwnTaskItem
import net.mirinix.android.mvp.contracts.TaskContract
import net.mirinix.android.mvp.presenters.TaskPresenter
import net.mirinix.android.skeleton.activity.BaseActivity
import net.mirinix.android.util.asPrice
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * One task: its details, and the steps the user reports: installed, a screenshot from the device,
 * completed.
 */
class TaskActivity : BaseActivity<TaskPresenter>(), TaskContract.View {
    /**
     * Zero until initViews reads the extra, and also zero when the extra is missing.
     */
    private var taskId = 0

    override fun getLayoutId() = R.layout.activity_task

    override fun createPresenter() = TaskPresenter(this)

    override fun initViews() {
        taskId = intent.getIntExtra(EXTRA_ID, 0)
        // Missing string extras come back null, and a TextView shows null text as empty; a missing
        // award shows as zero.
        show(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION),
            intent.getFloatExtra(EXTRA_AWARD, 0f), intent.getStringExtra(EXTRA_STATUS))
        findViewById<View>(R.id.installBtn).setOnClickListener { presenter.taskInstalled(taskId) }
        findViewById<View>(R.id.btnTaskScreenshot).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_SCREENSHOT)
        }
        findViewById<View>(R.id.btnTaskStart).setOnClickListener { presenter.taskCompleted(taskId) }
    }

    private fun show(title: String?, description: String?, award: Float, status: String?) {
        findViewById<TextView>(R.id.tvTasksTitle).text = title
        findViewById<TextView>(R.id.tvTasksDescription).text = description
        // The award gets a plus sign in front, as in the task list rows.
        findViewById<TextView>(R.id.tvTaskAward).text = "+${award.asPrice()}"
        findViewById<TextView>(R.id.tvTaskStatus).text = status
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Ignores other request codes, a cancelled picker and a result with no URI.
        if (requestCode != PICK_SCREENSHOT || resultCode != Activity.RESULT_OK || uri == null) return
        // The whole image is read into a byte array; if the resolver opens no stream, nothing is
        // sent.
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        // Falls back to image/png when the resolver reports no type.
        val type = contentResolver.getType(uri) ?: "image/png"
        presenter.sendScreenshot(taskId, RequestBody.create(MediaType.parse(type), bytes))
    }

    override fun taskUpdated(item: OwnTaskItem) {
        // The presenter's copy replaces what the intent gave, including the status.
        show(item.title, item.description, item.award, item.status)
    }

    override fun screenshotWasSend() {
        findViewById<TextView>(R.id.tvInfo).setText(R.string.task_screenshot_sent)
    }

    companion object {
        /**
         * The request code that ties the picker's result to this screen in onActivityResult.
         */
        private const val PICK_SCREENSHOT = 7
        private const val EXTRA_ID = "id"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_DESCRIPTION = "description"
        private const val EXTRA_AWARD = "award"
        private const val EXTRA_STATUS = "status"

        /**
         * These keys must match the ones initViews reads back.
         */
        fun intent(context: Context, task: OwnTaskItem): Intent = Intent(context, TaskActivity::class.java)
            .putExtra(EXTRA_ID, task.id).putExtra(EXTRA_TITLE, task.title).putExtra(EXTRA_DESCRIPTION, task.description)
            .putExtra(EXTRA_AWARD, task.award).putExtra(EXTRA_STATUS, task.status)
    }
}
