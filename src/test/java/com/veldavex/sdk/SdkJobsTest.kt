/*
 * Runs the SDK end to end under Robolectric against the OfferApi object `api`, whose lists
 * (appInits, missingReports, answers, impressions, events, errorLogs) record the parameters of
 * each request it receives. The flow is: SdkCalls fetches data, the list adapters and survey
 * fragments render it, and assertions read back both the built views and those recorded
 * parameters. The @Before hook sets credentials and the image loader before every test, and a test
 * that needs another user or app calls SdkCalls.configure again. Image loads, filtering,
 * impressions and posted messages finish later, so the tests wait for them with Await.until on a
 * condition.
 */
package com.veldavex.sdk

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.veldavex.sdk.api.request.ImpressionRequest
import com.veldavex.sdk.api.url.UrlBuilder
import com.veldavex.sdk.exception.OTException
import com.veldavex.sdk.model.Event
import com.veldavex.sdk.model.type.OfferType
import com.veldavex.sdk.ui.activity.MissingActivity
import com.veldavex.sdk.ui.activity.surveys.data.AnswerHolder
import com.veldavex.sdk.ui.activity.surveys.fragments.InputQuestionFragment
import com.veldavex.sdk.ui.activity.surveys.fragments.MultiSelectQuestionFragment
import com.veldavex.sdk.ui.activity.surveys.fragments.QuestionFragment
import com.veldavex.sdk.ui.activity.surveys.fragments.SwitchQuestionFragment
import com.veldavex.sdk.ui.list.ClickAdapter
import com.veldavex.sdk.ui.list.CurrencyOfferAdapter
import com.veldavex.sdk.ui.list.OfferAdapter
import com.veldavex.sdk.ui.list.SurveyAdapter
import com.veldavex.sdk.util.ImageUtils
import com.veldavex.sdk.util.SdkUtils
import java.io.File
import net.mirinix.standin.OfferApi
import net.mirinix.standin.StandInRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode gives Bitmap.createBitmap, PNG compression and the scaling check real pixel
 * data to work on.
 */
@RunWith(StandInRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SdkJobsTest {
    private val api = OfferApi.start()
    /**
     * This activity is the context and row parent for every adapter, and the launcher whose
     * started intents the click test reads back.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun caller() {
        // The tests depend on app "12" being accepted and on user "u1" appearing in the recorded
        // requests.
        SdkCalls.configure("sk-demo-12", "12", "u1")
        SdkUtils.initImageLoader(host)
    }

    /**
     * Passing a null convertView inflates a fresh row on every call, so no recycled view carries
     * state from an earlier position.
     */
    private fun row(adapter: android.widget.Adapter, position: Int) = adapter.getView(position, null, FrameLayout(host))

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Returns the OTException the call throws. Any other exception escapes and fails the test, and
     * a normal return fails with "no error".
     */
    private fun errorOf(call: () -> Unit): OTException {
        try {
            call()
        } catch (e: OTException) {
            return e
        }
        fail("no error")
        // Never reached, because fail always throws. It is needed only because Kotlin cannot see
        // that, and the function must end in a return or throw.
        throw AssertionError()
    }

    @Test
    fun appInitAndUserTotalsReachTheStandIn() {
        SdkCalls.appInit("12", "sk-demo-12")
        assertEquals("1", api.appInits.last()["monetization_tool"])
        assertEquals("Invalid app id or secret key", errorOf { SdkCalls.appInit("12", "wrong") }.message)
        // The pair is (amount new since the previous userTotals call, running total); the second
        // element here is 80.5.
        assertEquals(80.5, SdkCalls.userTotals().second, 0.0)
        assertEquals(0.0 to 80.5, SdkCalls.userTotals()) // nothing new since the last call
    }

    @Test
    fun bothOfferWallsFillTheirAdaptersWithImagesAndTheFilterNarrowsThem() {
        assertEquals(2, SdkCalls.offersCount())
        val (currency, offers) = SdkCalls.offers()
        // The row-click callback does nothing, since only rendering is checked.
        val wall = CurrencyOfferAdapter(host) {}
        wall.currencySymbol = currency
        wall.replaceAll(offers)
        val first = row(wall, 0)
        assertEquals(listOf("Farm Story", "Install and reach level 5", "120", "Gems"),
            listOf(R.id.name, R.id.description, R.id.amount, R.id.currency_name).map { text(first, it) })
        val image = first.findViewById<ImageView>(R.id.image)
        // The image loader set up in caller fetches the icon in the background, so the drawable
        // appears after getView returns.
        Await.until { image.drawable != null }
        // Filtering publishes its results asynchronously. "photo" matches "Photo Lab" by word
        // prefix, ignoring case.
        wall.filter.filter("photo")
        Await.until { wall.count == 1 }
        assertEquals("Photo Lab", wall.getItem(0).name)

        // The non-incentivised wall uses a plain OfferAdapter with no currency symbol.
        val nonIncent = OfferAdapter(host) {}
        nonIncent.replaceAll(SdkCalls.offers(nonIncent = true).second)
        assertEquals(listOf("Car Wash Tycoon", "Word Quest"), (0 until nonIncent.count).map { text(row(nonIncent, it), R.id.name) })
    }

    /** A gallery of the device: one photo, which FileUtils reads back as a file path. */
    class Photos : ContentProvider() {
        /**
         * Returning true marks the provider as loaded.
         */
        override fun onCreate() = true
        /**
         * Every query ignores its URI and arguments and returns one row whose _data column holds
         * the photo's path.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(photo.absolutePath)) }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * The path is relative to the working directory; the click test writes the PNG here
             * before registering the provider.
             */
            val photo = File("target/photo.png")
        }
    }

    @Test
    fun clicksShowInClickAdapterAndAMissingCreditIsReportedWithAPhoto() {
        val (currency, clicks) = SdkCalls.userInfo("12", "sk-demo-12", "u1")
        val adapter = ClickAdapter(host, OfferType.OFFER_WALL)
        adapter.currencySymbol = currency
        adapter.replaceAll(clicks)
        assertEquals(3, adapter.count)
        val first = row(adapter, 0)
        assertEquals("Farm Story", text(first, R.id.offer_name))
        // Of the three clicks, only the first row offers the missing-credit button.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), (0..2).map { row(adapter, it).findViewById<View>(R.id.missing_btn).visibility })

        first.findViewById<View>(R.id.missing_btn).performClick()
        // The intent the button click started is used to build MissingActivity, so the form gets
        // the same extras the click sent.
        val form = Robolectric.buildActivity(MissingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        form.findViewById<EditText>(R.id.name).setText("Ann")
        form.findViewById<EditText>(R.id.email).setText("ann@mail.de")
        form.findViewById<EditText>(R.id.description).setText("Reached level 5, no gems")
        // A 200×100 bitmap with target 400 comes back scaled by 4 in both directions, height 100
        // to 400 and width 200 to 800, keeping its aspect ratio.
        assertEquals(800 to 400, ImageUtils.scaleBitmap(400, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)).let { it.width to it.height })
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, Photos.photo.outputStream())
        // The authority matches the content URI delivered to the form below, so the form's lookup
        // of that URI reaches Photos.
        Robolectric.setupContentProvider(Photos::class.java, "gallery.example")
        shadowOf(host.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        form.findViewById<View>(R.id.select_photo_btn).performClick()
        // Answers the picker intent the photo button started, as though the user chose the gallery
        // image.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivity, Activity.RESULT_OK,
            android.content.Intent().setData(Uri.parse("content://gallery.example/images/1")))
        form.findViewById<View>(R.id.submit).performClick()
        val message = form.findViewById<TextView>(R.id.message)
        // Submission completes in the background, and the confirmation appears in the message view
        // only afterwards.
        Await.until { message.text.isNotEmpty() }
        // The regex accepts any report number but requires offer 11 and exactly one photo. Passing
        // the text as the assertion message shows what arrived on failure.
        assertTrue(message.text.toString(), message.text.matches(Regex("Report #\\d+ received for offer 11 with 1 photo\\(s\\)\\. We will email you\\.")))
        val report = api.missingReports.last()
        // Maps each recorded report field to its expected value; the user id travels in the field
        // named wU.
        assertEquals(listOf("Ann", "ann@mail.de", "u1", "12", "11"), listOf("username", "email", "wU", "app_id", "offer_id").map { report[it] })
    }

    /**
     * Hosts the fragment in a new activity, with commitNow creating its views before fill edits
     * them. The fragment's answer is then appended to the shared AnswerHolder singleton, so calls
     * must come in question order because sendAnswers posts them in that order.
     */
    private fun <T : QuestionFragment> answer(fragment: T, fill: (Activity) -> Unit): T {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.fragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fill(activity)
        AnswerHolder.getInstance().answers.add(fragment.answer)
        return fragment
    }

    @Test
    fun surveysListAndOneSurveyAnsweredInTheQuestionFragments() {
        // Switches to user u7, whose survey totals start fresh for the userTotals check below.
        SdkCalls.configure("sk-demo-12", "12", "u7")
        val list = SdkCalls.surveys().surveys
        val adapter = SurveyAdapter(host) {}
        adapter.currencySymbol = list.currency
        adapter.replaceAll(list.surveys)
        assertEquals(listOf("Your pets", "30", "Gems"), listOf(R.id.name, R.id.amount, R.id.currency_name).map { text(row(adapter, 0), it) })
        assertEquals("https://www.veldavex.com/img/survey.png", list.surveys[0].customIcon)

        val questions = SdkCalls.survey("7", UrlBuilder.buildSurveysUrl("7")).surveys
        assertEquals(3, questions.size)
        // AnswerHolder is a singleton that outlives a test, so earlier answers are cleared first.
        AnswerHolder.getInstance().answers.clear()
        answer(InputQuestionFragment.newInstance(questions[0], true)) { it.findViewById<EditText>(R.id.input_answer_edit).setText("34") }
        // Checking the first and third boxes yields the ids a1 and a3 seen in the posted data.
        answer(MultiSelectQuestionFragment.newInstance(questions[1])) {
            val boxes = it.findViewById<android.view.ViewGroup>(R.id.checkbox_layout)
            (boxes.getChildAt(0) as CheckBox).isChecked = true
            (boxes.getChildAt(2) as CheckBox).isChecked = true
        }
        // The switch question is left untouched, so its preselected first option becomes the
        // answer "y".
        answer(SwitchQuestionFragment.newInstance(questions[2])) {}
        val result = SdkCalls.sendAnswers("7", AnswerHolder.getInstance().answers)
        assertEquals("https://www.veldavex.com/surveys/thanks?offer=7", result.redirectUrl)
        // Each answer is posted as an array under its question id, in the order the answers were
        // added to AnswerHolder.
        assertEquals("{\"q1\":[\"34\"], \"q2\":[\"a1\",\"a3\"], \"q3\":[\"y\"]}", api.answers.last()["data"])
        // After the survey, u7 has 30 new and 30 in total, matching the survey amount shown in the
        // list row.
        assertEquals(30.0 to 30.0, SdkCalls.userTotals())
        AnswerHolder.getInstance().answers.clear()
        // The text contains double quotes, which checks that such an answer still gets a thank-you
        // redirect.
        answer(InputQuestionFragment.newInstance(SdkCalls.survey("9", UrlBuilder.buildSurveysUrl("9")).surveys[0], false)) {
            it.findViewById<EditText>(R.id.input_answer_edit).setText("Max \"Junior\"")
        }
        assertEquals("https://www.veldavex.com/surveys/thanks?offer=9", SdkCalls.sendAnswers("9", AnswerHolder.getInstance().answers).redirectUrl)

        // Survey 8 returns a redirect carrying the user id instead of questions.
        assertEquals("https://survey.example/travel?user=u7", SdkCalls.survey("8", UrlBuilder.buildSurveysUrl("8")).redirectUrl)
    }

    @Test
    fun impressionsEventsAndTheAdvertisingIdLookup() {
        // The impression is sent in the background, so the test waits until a matching one is
        // recorded.
        ImpressionRequest().registerImpression("11", OfferType.OFFER_WALL)
        Await.until { api.impressions.any { it["offer_id"] == "11" && it["USER_ID"] == "u1" } }
        // The constructor arguments land in offer_id, app_id, pub_user_id and event_name, in that
        // order, as the assertion below shows.
        val event = Event(42L, "u1", "wall", "offer_wall_opened")
        SdkCalls.logEvent(event)
        assertEquals(listOf("42", "u1", "wall", "offer_wall_opened"),
            api.events.last().let { e -> listOf("offer_id", "app_id", "pub_user_id", "event_name").map { e[it] } })
        assertEquals("", SdkCalls.advertisingId(host))
    }

    @Test
    fun anUnparsableBodyIsReportedToTheErrorLog() {
        // App "13" makes the api answer the offers request with a body that cannot be parsed.
        SdkCalls.configure("sk-demo-13", "13", "u1")
        val error = errorOf { SdkCalls.offers() }
        // 1007 is the code for an unparsable response.
        assertEquals(1007, error.code)
        // The error log is posted after the exception is thrown, so the test waits for it.
        Await.until { api.errorLogs.any { it["appid"] == "13" } }
        val log = api.errorLogs.last { it["appid"] == "13" }
        // The logged request is the full offers URL, with the secret key as its first query
        // parameter.
        assertTrue(log["request"]!!.startsWith("https://www.rewards.example/api?secretkey=sk-demo-13"))
        assertTrue(log["response"]!!.contains("Down for maintenance"))
    }

    @Test
    fun errorPaths() {
        // Missing secret key gives 1001, an empty app id 1002 (offersCount checks credentials
        // too), and a rejected key 1008 with the server's message.
        SdkCalls.configure(null, "12", "u1")
        assertEquals(1001, errorOf { SdkCalls.offers() }.code)
        SdkCalls.configure("sk-demo-12", "", "u1")
        assertEquals(1002, errorOf { SdkCalls.offersCount() }.code)
        SdkCalls.configure("wrong", "12", "u1")
        errorOf { SdkCalls.offers() }.let {
            assertEquals(1008, it.code)
            assertEquals("Invalid secret key", it.message)
        }
        SdkCalls.configure("sk-demo-12", "12", "u1")
        errorOf { SdkCalls.survey("99", UrlBuilder.buildSurveysUrl("99")) }.let {
            assertEquals(1010, it.code)
            assertEquals("Survey 99 not found", it.message)
        }
        // 1005 comes from a survey request sent to a host that cannot be reached.
        assertEquals(1005, errorOf { SdkCalls.survey("7", "https://offline.example/surveys_api/v1/get_surveys") }.code)
    }
}
