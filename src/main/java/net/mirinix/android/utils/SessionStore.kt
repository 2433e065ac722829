/*
 * Reads and writes the token in the private "session" preferences on each access. Setting null
 * removes the key, and clear empties the whole file.
 */
package net.mirinix.android.utils

import android.content.Context
import net.mirinix.android.App

/**
 * The session token that sign-in got from the backend, kept across starts.
 */
object SessionStore {
    private val prefs get() = App.context.getSharedPreferences("session", Context.MODE_PRIVATE)

    var token: String?
        get() = prefs.getString("token", null)
        set(value) = prefs.edit().putString("token", value).apply()

    fun clear() {
        prefs.edit().clear().apply()
    }
}
