/*
 * Base activity that sets up the layout, the presenter and a full-screen progress overlay, and
 * implements the view calls that presenters make. Subclasses supply the layout id, the presenter
 * factory and their view setup, and onCreate calls them in a fixed order.
 */
package net.mirinix.android.skeleton.activity

import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import net.mirinix.android.R
import net.mirinix.android.util.inflateFromContext
import net.mirinix.android.util.makeGone
import net.mirinix.android.util.makeVisible
import net.mirinix.android.screens.StartActivity
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView
import net.mirinix.android.utils.SessionStore
import org.jetbrains.anko.startActivity

abstract class BaseActivity<P : BasePresenter<*>> : AppCompatActivity(), BaseView {

    override fun getContext(): Context = this
    /**
     * Assigned in onCreate from createPresenter, so reading it before then throws.
     */
    lateinit var presenter: P
    private lateinit var progressView: View

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun createPresenter(): P
    protected abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        progressView = inflateFromContext(R.layout.widget_progress_view)
        // The presenter is created after setContentView, and initViews runs after that, so view
        // setup can use the presenter.
        presenter = createPresenter()
        initViews()
        // The overlay is added after the subclass's views, so it is laid out on top of the content
        // and fills the whole window.
        addContentView(progressView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up button only hides the soft keyboard and consumes the event; it does not
        // navigate back.
        if (item.itemId == android.R.id.home) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showProgressView() {
        // runOnUiThread lets presenter callbacks toggle the overlay even when they run off the
        // main thread.
        runOnUiThread { progressView.makeVisible() }
    }

    override fun hideProgressView() {
        runOnUiThread { progressView.makeGone() }
    }

    override fun reboot() {
        // The session is cleared before StartActivity launches, and finishAffinity then closes
        // this activity and those below it in the task.
        SessionStore.clear()
        startActivity<StartActivity>()
        finishAffinity()
    }
}
