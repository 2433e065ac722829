/*
 * Lists the calls that presenters and the shared API callback make on a screen: its context, a
 * progress indicator and a session restart.
 */
package net.mirinix.android.skeleton.presentation

import android.content.Context

/**
 * What every screen offers its presenter and the API callback.
 */
interface BaseView {
    fun getContext(): Context
    fun showProgressView()
    fun hideProgressView()

    /**
     * The backend refused the session: drop it and start again from sign-in.
     */
    fun reboot()
}
