/*
 * Fragment base that binds a typed host activity and presenter and sets up its layout, animations
 * and view lookups. The host activity is cast to A in onAttach, the presenter is created and the
 * layout inflated in onCreateView, and initViews runs once the view exists. Transition animations
 * run on a hardware layer until they end. View lookups are cached by id until onDestroyView clears
 * the cache, and reboot and hideProgressView are passed on to the activity.
 */
package net.mirinix.android.skeleton.fragment

import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import net.mirinix.android.skeleton.activity.BaseActivity
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

abstract class BaseFragment<A : BaseActivity<*>, P : BasePresenter<*>> : Fragment(), BaseView {
    lateinit var activity: A
        protected set
    lateinit var presenter: P
        protected set

    private var viewCache: HashMap<Int, View?>? = null

    abstract fun getLogTag(): String

    @LayoutRes protected abstract fun getLayoutId(): Int
    protected abstract fun initViews()
    protected abstract fun createPresenter(): P

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // This must run before getContext, reboot or hideProgressView, since reading the lateinit
        // activity earlier throws.
        activity = super.getActivity() as A
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new presenter is created each time the view is created, so a view rebuilt from the
        // back stack gets a new presenter.
        presenter = createPresenter()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var anim = super.onCreateAnimation(transit, enter, nextAnim)
        // A nextAnim of 0 means no animation resource was given, so nothing is loaded.
        if (anim == null && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(activity, nextAnim)
        }
        if (anim != null) {
            // Render on a hardware layer while the transition runs
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Dropping the layer at the end keeps the hardware layer only for the length
                    // of the transition.
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }
        return anim
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    /**
     * Returns the attached activity, so calling this before onAttach throws.
     */
    override fun getContext() = activity

    override fun reboot() {
        activity.reboot()
    }

    override fun hideProgressView() {
        activity.hideProgressView()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    // Looks views up once and remembers the result, including misses
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A missing entry and a stored null entry both lead to a new findViewById on the current
        // root view.
        if (view == null) {
            // Before onCreateView or after onDestroyView there is no root view, so this returns
            // null and caches nothing.
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here keeps views from the destroyed hierarchy from being returned
        // after the view is recreated.
        clearViewCache()
    }
}
