/*
 * Presenter contract that exposes its typed view.
 */
package net.mirinix.android.skeleton.presentation

interface BasePresenter<V : BaseView> {
    val view: V
}
