// Stand-in for Anko's startActivity<T>(), the library's shorthand for starting an activity of a
// given class: starts it with an explicit Intent from this Context.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Anko's startActivity also takes name-value pairs to put in the Intent as extras; this one takes
 * none.
 */
inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
