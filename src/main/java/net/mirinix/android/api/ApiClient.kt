/*
 * Builds the Retrofit service once, on the first call to api(), and returns the same instance
 * afterwards. An OkHttp interceptor adds the bearer header from SessionStore to every request, and
 * Gson converts the bodies.
 */
package net.mirinix.android.api

import android.os.Handler
import android.os.Looper
import net.mirinix.android.App
import net.mirinix.android.R
import net.mirinix.android.utils.SessionStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit client of the app. The base URL is the setting api_base_url; every call carries
 * the session that sign-in stored, and callbacks run on the main thread.
 */
object ApiClient {
    /**
     * lazy delays building until first use. This matters because the base URL is read from
     * App.context, which is only set after App.onCreate.
     */
    private val service: Api by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // The token is read for each request, so a sign-in or sign-out takes effect on the
                // next call. With no token the header is left off.
                SessionStore.token?.let { request.header("Authorization", "Bearer $it") }
                chain.proceed(request.build())
            }
            .build()
        // The callback executor posts to this main-thread Handler, which lets DefaultCallback
        // touch views directly.
        val main = Handler(Looper.getMainLooper())
        Retrofit.Builder()
            .baseUrl(App.context.getString(R.string.api_base_url))
            .client(client)
            .callbackExecutor { main.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
    }

    fun api(): Api = service
}
