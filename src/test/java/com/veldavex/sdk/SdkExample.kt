/*
 * Runs the SDK end to end in one test, each job through SdkCalls so the steps happen in order. The
 * configs and the image loader are set before any job or adapter is used. The jobs then run in
 * this order: app init, totals, offers, clicks, surveys, one three-question survey, an impression
 * and an event. Lists are shown in the SDK's adapters inside one host activity and snapshotted,
 * while the missing-credit form and each question page get activities of their own.
 */
package com.veldavex.sdk

import android.app.Activity
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import com.veldavex.sdk.api.request.ImpressionRequest
import com.veldavex.sdk.api.url.UrlBuilder
import com.veldavex.sdk.model.Event
import com.veldavex.sdk.model.type.OfferType
import com.veldavex.sdk.ui.activity.MissingActivity
import com.veldavex.sdk.ui.activity.surveys.data.AnswerHolder
import com.veldavex.sdk.ui.activity.surveys.fragments.InputQuestionFragment
import com.veldavex.sdk.ui.activity.surveys.fragments.MultiSelectQuestionFragment
import com.veldavex.sdk.ui.activity.surveys.fragments.SwitchQuestionFragment
import com.veldavex.sdk.ui.list.ClickAdapter
import com.veldavex.sdk.ui.list.CurrencyOfferAdapter
import com.veldavex.sdk.ui.list.OfferAdapter
import com.veldavex.sdk.ui.list.SurveyAdapter
import com.veldavex.sdk.util.SdkUtils
import net.mirinix.android.AppTesting
import net.mirinix.standin.StandInRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's SDK example, a caller's part and no more: it sets the configs, initialises the
 * image loader and uses each SDK job once against the offer API stand-in, printing what each
 * gives and saving a PNG of each list, shown in the SDK's own adapters, in target/screens/.
 */
@RunWith(StandInRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SdkExample {
    /**
     * Built through setup, so it is created, started and resumed before any view is shown.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Shows a list in the SDK's adapter once the image loader has filled its rows' images. */
    private fun show(adapter: BaseAdapter, name: String) {
        val list = ListView(host).apply { this.adapter = adapter }
        host.setContentView(list)
        // One snapshot is taken before the images load and one after, both under the same name.
        AppTesting.snapshot(host, name)
        // A row passes when its image has a drawable or the row has no image view. With no child
        // views yet, all is true at once.
        Await.until {
            (0 until list.childCount).all { list.getChildAt(it).findViewById<ImageView>(R.id.image)?.drawable != null ||
                list.getChildAt(it).findViewById<ImageView>(R.id.image) == null }
        }
        AppTesting.snapshot(host, name)
    }

    private fun print(job: String, result: Any?) = println("[sdk example] $job: $result")

    @Test
    fun example() {
        // The same app id, key and user id are passed again to appInit and userInfo below.
        SdkCalls.configure("sk-demo-12", "12", "u1")
        // Initialised before the first adapter, whose row images show waits for.
        SdkUtils.initImageLoader(host)

        SdkCalls.appInit("12", "sk-demo-12")
        print("app init", "success")
        val (newAmount, totalAmount) = SdkCalls.userTotals()
        print("user totals", "new $newAmount, total $totalAmount")
        print("offers count", SdkCalls.offersCount())

        val (currency, offers) = SdkCalls.offers()
        val wall = CurrencyOfferAdapter(host) { print("offer clicked", it.name) }
        wall.currencySymbol = currency
        wall.replaceAll(offers)
        show(wall, "sdk-1-offer-wall")
        // Filtering runs asynchronously, so the count is polled until exactly one row is left.
        wall.filter.filter("farm")
        Await.until { wall.count == 1 }
        show(wall, "sdk-2-offer-wall-filtered")
        val nonIncent = OfferAdapter(host) { print("offer clicked", it.name) }
        // .second keeps only the offers; this adapter gets no currency symbol.
        nonIncent.replaceAll(SdkCalls.offers(nonIncent = true).second)
        show(nonIncent, "sdk-3-non-incent-wall")

        val (clickCurrency, clicks) = SdkCalls.userInfo("12", "sk-demo-12", "u1")
        val clickList = ClickAdapter(host, OfferType.OFFER_WALL)
        clickList.currencySymbol = clickCurrency
        clickList.replaceAll(clicks)
        show(clickList, "sdk-4-clicks")
        // Builds a fresh view for the first click and presses its missing button, so clicks must
        // hold at least one item.
        clickList.getView(0, null, ListView(host)).findViewById<android.view.View>(R.id.missing_btn).performClick()
        // The adapter started an activity from host; its intent is taken from the shadow and
        // launched as a real MissingActivity.
        val report = Robolectric.buildActivity(MissingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        AppTesting.snapshot(report, "sdk-5-missing-credit-form")
        print("missing-credit form", "opened for ${clicks[0].offerId}")

        // The SurveyResult's surveys field carries its own currency and list.
        val surveys = SdkCalls.surveys().surveys
        val surveyList = SurveyAdapter(host) { print("survey clicked", it.offerName) }
        surveyList.currencySymbol = surveys.currency
        surveyList.replaceAll(surveys.surveys)
        show(surveyList, "sdk-6-surveys")

        // Needs at least three questions, each going to the fragment type at its position: input,
        // then multi-select, then switch.
        val questions = SdkCalls.survey("7", UrlBuilder.buildSurveysUrl("7")).surveys
        val fragments = listOf(InputQuestionFragment.newInstance(questions[0], true),
            MultiSelectQuestionFragment.newInstance(questions[1]), SwitchQuestionFragment.newInstance(questions[2]))
        // AnswerHolder is a shared singleton, so it is emptied before this run's answers go in.
        AnswerHolder.getInstance().answers.clear()
        for (fragment in fragments) {
            // Each question page gets its own fresh activity.
            val page = Robolectric.buildActivity(Activity::class.java).setup().get()
            // commitNow attaches the fragment synchronously, so the views looked up below already
            // exist.
            page.fragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            // The null-safe lookups let one loop serve all three pages; a page without the field
            // or the checkbox layout skips that step.
            page.findViewById<android.widget.EditText>(R.id.input_answer_edit)?.setText("34")
            page.findViewById<android.view.ViewGroup>(R.id.checkbox_layout)?.getChildAt(0)?.performClick()
            AppTesting.snapshot(page, "sdk-7-question-${fragments.indexOf(fragment) + 1}")
            // Each fragment's answer is read after the typing and the click above.
            AnswerHolder.getInstance().answers.add(fragment.answer)
        }
        // Sends the collected answers in fragment order and prints the redirect url from the
        // result.
        print("survey answers", SdkCalls.sendAnswers("7", AnswerHolder.getInstance().answers).redirectUrl)

        // The impression's result is neither awaited nor printed.
        ImpressionRequest().registerImpression("11", OfferType.OFFER_WALL)
        // The event carries the current time and user u1; logEvent waits until its task has
        // finished.
        SdkCalls.logEvent(Event(System.currentTimeMillis(), "u1", "example", "offer_wall_opened"))
        print("impression and event", "sent")
        print("advertising id", "\"${SdkCalls.advertisingId(host)}\"")
    }
}
