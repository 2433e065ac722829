/*
 * Drives the app under Robolectric as a user would and reads back what its screens show, for
 * AppTour and the screen tests. signIn and open keep each activity's ActivityController in
 * controllers, so comeBack can later pause and resume that same instance; the game built in
 * playGame isn't kept. The list helpers lay the window out at 480x800 before reading rows. Tests
 * poll with await for answers from backend, and read its state through user() and backend.
 */
package net.mirinix.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.veldavex.sdk.Await
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import net.mirinix.android.screens.StartActivity
import net.mirinix.android.utils.SessionStore
import net.mirinix.standin.Backend
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * What the app's tests share: the backend stand-in, signing in as a user does, and screenshots.
 */
object AppTesting {
    /**
     * Backend.start keeps one server per process, so this is the one StandInRunner started: the
     * state the app's requests change is the state tests read here.
     */
    val backend: Backend = Backend.start()

    fun await(condition: () -> Boolean) = Await.until { condition() }

    /** Signs a new user in through StartActivity's form and waits for the home. */
    fun signIn(name: String = "Ann", beforeEnter: (StartActivity) -> Unit = {}): StartActivity {
        // With no stored session StartActivity shows its sign-in form instead of trying an earlier
        // test's token.
        SessionStore.clear()
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        val activity = controller.get()
        @Suppress("UNCHECKED_CAST")
        controllers[activity] = controller as ActivityController<Activity>
        activity.findViewById<EditText>(R.id.etUsernameDialog).setText(name)
        // The nanoTime suffix varies the email between calls, because backend keeps users by email
        // for the whole JVM and signing in with a known email returns that user's history. The .de
        // ending also matters: backend lists the countries whose domain is de first.
        activity.findViewById<EditText>(R.id.email).setText("${name.lowercase()}${System.nanoTime() % 100000}@mail.de")
        activity.findViewById<View>(R.id.btn_auth_select_country).performClick()
        // The spinner fills only once backend answers the country request, which the button sends
        // with the entered email.
        await { activity.findViewById<Spinner>(R.id.spinner_auth_countries).count > 0 }
        beforeEnter(activity)
        activity.findViewById<View>(R.id.btnEnter).performClick()
        await { activity.findViewById<View>(R.id.container_main).visibility == View.VISIBLE }
        return activity
    }

    fun user() = backend.user(SessionStore.token)

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Null until an AlertDialog has been shown; it reads the latest dialog, so one shown earlier
     * in the same test also counts.
     */
    fun dialogMessage(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Clicks a view that starts another activity and starts that one as Android would. */
    fun open(from: Activity, id: Int): Activity = open(from) { from.findViewById<View>(id).performClick() }

    /**
     * Robolectric records a started Intent instead of starting its activity, so the Intent is read
     * back and its class is built and set up with it, extras included; a click that starts nothing
     * leaves a null Intent, and this throws.
     */
    private fun open(from: Activity, click: () -> Unit): Activity {
        click()
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(screen, intent).setup()
        controllers[controller.get()] = controller
        return controller.get()
    }

    private val controllers = HashMap<Activity, ActivityController<Activity>>()

    /** The user comes back to a screen that open() started. */
    fun comeBack(activity: Activity) {
        // Runs onPause and onResume on the same instance, so a screen that reloads on resume shows
        // backend's newer state; an activity not kept in controllers throws at !!.
        controllers[activity]!!.pause().resume()
    }

    /** Taps row INDEX of a list. */
    fun clickRow(activity: Activity, id: Int, index: Int) {
        layOut(activity)
        activity.findViewById<ViewGroup>(id).getChildAt(index).performClick()
    }

    /** Taps row INDEX of a list that starts another activity, and starts that one. */
    fun openRow(activity: Activity, id: Int, index: Int): Activity {
        layOut(activity)
        return open(activity) { activity.findViewById<ViewGroup>(id).getChildAt(index).performClick() }
    }

    /** Picks a screenshot of BYTES bytes from the device for the task screen. */
    fun sendScreenshot(task: Activity, bytes: Int) {
        task.findViewById<View>(R.id.btnTaskScreenshot).performClick()
        val pick = shadowOf(task).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val shot = Uri.parse("content://gallery.example/shot/${bytes}")
        // The shadow ContentResolver serves BYTES bytes, each 7, for this Uri, and
        // EarningScreensTest checks that backend recorded exactly that many.
        shadowOf(task.contentResolver).registerInputStream(shot, ByteArrayInputStream(ByteArray(bytes) { 7 }))
        shadowOf(task).receiveResult(pick, Activity.RESULT_OK, Intent().setData(shot))
    }

    /** Plays game row INDEX of the entertainment tab, scoring SCORE taps, and hands the score back. */
    fun playGame(home: Activity, index: Int, score: Int, beforeFinish: (Activity) -> Unit = {}) {
        clickRow(home, R.id.rvTopEntertainmentCards, index)
        val play = shadowOf(home).nextStartedActivity
        // The class is found with resolveActivity, which also handles an Intent that names no
        // class; Intent(play) passes a copy with the same extras.
        val game = Robolectric.buildActivity(Class.forName(play.resolveActivity(home.packageManager).className)
            .asSubclass(Activity::class.java), Intent(play)).setup().get()
        // Read by position, as TapGameActivity lays it out: child 1 is Tap, which adds a point per
        // click, and child 2 is Finish.
        val buttons = game.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        repeat(score) { buttons.getChildAt(1).performClick() }
        beforeFinish(game)
        buttons.getChildAt(2).performClick()
        shadowOf(home).receiveResult(play, shadowOf(game).resultCode, shadowOf(game).resultIntent)
    }

    /** The texts of each row of a list as the screen shows it, joined with " | ". */
    fun rows(activity: Activity, id: Int): List<String> {
        layOut(activity)
        val list = activity.findViewById<ViewGroup>(id)
        // A row's TextView texts are collected depth-first and joined, so texts "Travel Deals" and
        // "+60  partner" give "Travel Deals | +60  partner"; an empty TextView still adds an
        // entry.
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun layOut(activity: Activity): View {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        return root
    }

    private fun endAnimations(view: View) {
        view.clearAnimation()
        view.jumpDrawablesToCurrentState()
        if (view is ViewGroup) (0 until view.childCount).forEach { endAnimations(view.getChildAt(it)) }
    }

    /** Draws the activity's window at 480x800 into target/screens/NAME.png, its animations ended. */
    fun snapshot(activity: Activity, name: String) {
        layOut(activity)
        // Runs the main-looper work due within the next second, then lays out again so that views
        // it changed are measured before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = layOut(activity)
        endAnimations(root)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
