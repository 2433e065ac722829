/*
 * Wraps a Retrofit Callback around a BaseView. Building the callback shows progress, and both
 * outcomes hide it first. A body goes to the one-argument onResponse that subclasses implement.
 * For other errors the dialog text is the backend's message field when it can be read, else the
 * status code.
 */
package net.mirinix.android.api

import com.google.gson.JsonParser
import net.mirinix.android.skeleton.presentation.BaseView
import net.mirinix.android.utils.InstantDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The one callback of the app's calls: shows the view's progress while the call runs, hands a
 * successful body to onResponse, reboots when the backend refuses the session (401) and shows any
 * other error in an InstantDialog.
 */
abstract class DefaultCallback<T>(private val view: BaseView) : Callback<T> {

    /**
     * Progress shows as soon as the callback object is built, which in the presenters is right at
     * the enqueue call.
     */
    init {
        view.showProgressView()
    }

    abstract fun onResponse(body: T)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        view.hideProgressView()
        val body = response.body()
        when {
            // Only a successful response with a non-null body reaches the subclass; any other
            // response falls through to the branches below.
            response.isSuccessful && body != null -> onResponse(body)
            response.code() == 401 -> view.reboot()
            else -> showError(errorMessage(response))
        }
    }

    /**
     * Network failures and conversion exceptions land here. The throwable's message is shown, or
     * its toString when the message is null.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        view.hideProgressView()
        showError(t.message ?: t.toString())
    }

    private fun errorMessage(response: Response<T>): String = try {
        // Reads the error body as JSON and takes its message string. A missing body, non-JSON text
        // or an absent field throws and is caught, giving for example Error 500.
        JsonParser().parse(response.errorBody()?.string()).asJsonObject.get("message").asString
    } catch (e: Exception) {
        "Error ${response.code()}"
    }

    private fun showError(message: String) {
        InstantDialog(view.getContext()).show(message)
    }
}
