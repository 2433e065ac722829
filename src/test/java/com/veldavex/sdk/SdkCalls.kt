/*
 * Wraps each SDK request in a blocking call for tests. await creates a Reply and hands it to a
 * lambda that starts the request with a callback writing into it. It then polls with Await until
 * the callback has run, and finally rethrows the OTException or returns the value cast to the
 * caller's type. logEvent is the exception: its task has no callback, so it waits on the
 * AsyncTask's status instead.
 */
package com.veldavex.sdk

import android.content.Context
import com.veldavex.sdk.api.request.ActionRequest
import com.veldavex.sdk.api.request.CreditsFetcher
import com.veldavex.sdk.api.request.EventRequest
import com.veldavex.sdk.api.request.OffersCountFetcher
import com.veldavex.sdk.api.request.OffersFetcher
import com.veldavex.sdk.api.request.ProductRequest
import com.veldavex.sdk.api.request.SurveyAnswerSender
import com.veldavex.sdk.api.request.SurveyRequest
import com.veldavex.sdk.api.request.UserInfoFetcher
import com.veldavex.sdk.exception.OTException
import com.veldavex.sdk.model.Click
import com.veldavex.sdk.model.Offer
import com.veldavex.sdk.model.Survey
import com.veldavex.sdk.model.SurveyResult
import com.veldavex.sdk.model.type.OfferType
import com.veldavex.sdk.util.SdkUtils

/**
 * Each SDK job as a caller starts it, waited for: the callback's result, or its OTException thrown.
 */
object SdkCalls {
    /**
     * A new Reply is made for each call; ok or fail marks it done.
     */
    private class Reply {
        /**
         * Volatile and written last in both ok and fail, so a reader that sees it true also sees
         * value or error.
         */
        @Volatile var done = false
        var value: Any? = null
        var error: OTException? = null

        fun ok(value: Any?) {
            this.value = value
            done = true
        }

        fun fail(error: OTException) {
            this.error = error
            done = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> await(start: (Reply) -> Unit): T {
        val reply = Reply()
        start(reply)
        Await.until { reply.done }
        // An error takes precedence over any value.
        reply.error?.let { throw it }
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // uses the result.
        return reply.value as T
    }

    /** The same credentials in every config, as a caller with one app sets them. */
    fun configure(secretKey: String?, appId: String?, userId: String?) {
        // All four config singletons get the same three values, and nulls are passed through as
        // they are.
        AppConfig.getInstance().apply { this.secretKey = secretKey; this.appId = appId; this.userId = userId }
        OfferWallConfig.getInstance().apply { this.secretKey = secretKey; this.appId = appId; this.userId = userId }
        SurveysConfig.getInstance().apply { this.secretKey = secretKey; this.appId = appId; this.userId = userId }
        NonIncentConfig.getInstance().apply { this.secretKey = secretKey; this.appId = appId; this.userId = userId }
    }

    /** App init takes the secret key in its second argument (see UrlBuilder.buildAppInitUrl). */
    fun appInit(appId: String, secretKey: String): Unit = await { r ->
        ActionRequest().submitAction(appId, secretKey, OfferType.OFFER_WALL, object : ActionRequest.ActionCallback {
            override fun onSuccess() = r.ok(Unit)
            override fun onError(error: OTException) = r.fail(error)
        })
    }

    /** The user's new and total amounts. */
    fun userTotals(): Pair<Double, Double> = await { r ->
        CreditsFetcher().fetchCredits(object : CreditsFetcher.CreditsCallback {
            // In the pair, first is the new amount and second is the total.
            override fun onSuccess(newAmount: Double, totalAmount: Double) = r.ok(newAmount to totalAmount)
            override fun onError(exception: OTException) = r.fail(exception)
        }, OfferType.OFFER_WALL)
    }

    fun offersCount(): Int = await { r ->
        OffersCountFetcher().fetchOffersCount(object : OffersCountFetcher.OffersCountCallback {
            override fun onCount(count: Int) = r.ok(count)
            override fun onError(exception: OTException) = r.fail(exception)
        })
    }

    /** The currency name and the offers of the offer wall, or of the non-incent wall. */
    fun offers(nonIncent: Boolean = false): Pair<String, List<Offer>> = await { r ->
        val callback = object : OffersFetcher.OffersCallback {
            override fun onOffers(currencyName: String, offers: ArrayList<Offer>) = r.ok(currencyName to offers)
            override fun onError(exception: OTException) = r.fail(exception)
        }
        // One callback serves both walls; nonIncent picks which fetch runs.
        if (nonIncent) OffersFetcher().fetchNonIncentOffers(callback) else OffersFetcher().fetchOffers(callback)
    }

    /**
     * Returns the currency name together with the user's clicks.
     */
    fun userInfo(appId: String, secretKey: String, userId: String): Pair<String, List<Click>> = await { r ->
        UserInfoFetcher().requestUserInfo(object : UserInfoFetcher.UserInfoCallback {
            override fun onSuccess(currencyName: String, offers: ArrayList<Click>) = r.ok(currencyName to offers)
            override fun onError(exception: OTException) = r.fail(exception)
        }, appId, secretKey, userId, OfferType.OFFER_WALL)
    }

    fun surveys(): SurveyResult = await { r ->
        ProductRequest().fetchProduct(object : ProductRequest.ProductCallback {
            override fun onSuccess(result: SurveyResult) = r.ok(result)
            override fun onError(error: OTException) = r.fail(error)
        })
    }

    fun survey(offerId: String, url: String): SurveyRequest.SurveyResult = await { r ->
        val request = SurveyRequest()
        // offerId is set on the request before its inner task is created and run with the url.
        request.offerId = offerId
        request.SurveyTask(object : SurveyRequest.SurveysCallback {
            override fun onSuccess(result: SurveyRequest.SurveyResult) = r.ok(result)
            override fun onError(error: OTException) = r.fail(error)
        }).execute(url)
    }

    fun sendAnswers(offerId: String, answers: List<Survey>): SurveyResult = await { r ->
        val sender = SurveyAnswerSender()
        // offerId is set on the sender before its inner task is created and run with the answers.
        sender.offerId = offerId
        sender.SurveyAnswerTask(object : SurveyAnswerSender.SurveyAnswerCallback {
            override fun onAnswers(answers: SurveyResult) = r.ok(answers)
            override fun onError(exception: OTException) = r.fail(exception)
        }).execute(answers)
    }

    fun advertisingId(context: Context): String = await { r ->
        SdkUtils.fetchAdvertisingId(context) { r.ok(it) }
    }

    /** An event's task reports nothing back; this waits for the task itself. */
    fun logEvent(event: com.veldavex.sdk.model.Event) {
        val task = EventRequest().EventTask(null)
        task.execute(event)
        // AsyncTask marks itself FINISHED after delivering its result on the main looper, which
        // Await drains.
        Await.until { task.status == android.os.AsyncTask.Status.FINISHED }
    }
}
