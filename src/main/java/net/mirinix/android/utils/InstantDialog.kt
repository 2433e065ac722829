package net.mirinix.android.utils

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

class InstantDialog(context: Context, private val view: View? = null) {
    private var builder: AlertDialog.Builder? = null
    private var dialog: AlertDialog? = null

    init {
        val weakContext = WeakReference(context)
        weakContext.get()?.let {
            builder = if (view == null)
                // Without a custom view, the dialog gets a button that dismisses it and clears the
                // weak context.
                AlertDialog.Builder(it).setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()
                    weakContext.clear()
                })
            else
                AlertDialog.Builder(it).setView(view)
        }
    }

    /**
     * An empty message leaves the message unset; each call builds a new dialog, taking the custom
     * view from the last one, and returns null when no builder exists.
     */
    fun show(message: String = ""): AlertDialog? {
        builder?.let {
            if (message.isNotEmpty()) {
                it.setMessage(message)
            }
            (view?.parent as? ViewGroup)?.removeView(view)
            dialog = it.create()
            dialog?.show()
        }
        return dialog
    }
}
