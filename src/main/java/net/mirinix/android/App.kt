/*
 * Stores the Application itself in a static context when onCreate runs. Reading App.context before
 * that throws, because the lateinit property is still unset.
 */
package net.mirinix.android

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/**
 * Keeps the application context for code outside the activities (resources, session, API client).
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
