package net.mirinix.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.veldavex.sdk.Await
import net.mirinix.android.screens.StartActivity
import net.mirinix.android.utils.SessionStore
import net.mirinix.standin.Backend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * What the app's tests share: the backend stand-in, signing in as a user does, and screenshots.
 */
object AppTesting {
    val backend: Backend = Backend.start()
    private var users = 0

    fun await(condition: () -> Boolean) = Await.until { condition() }

    /** Signs a new user in through StartActivity's form and waits for the home. */
    fun signIn(name: String = "Ann", beforeEnter: (StartActivity) -> Unit = {}): StartActivity {
        SessionStore.clear()
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etUsernameDialog).setText(name)
        activity.findViewById<EditText>(R.id.email).setText("${name.lowercase()}${++users}@mail.de")
        activity.findViewById<View>(R.id.btn_auth_select_country).performClick()
        await { activity.findViewById<Spinner>(R.id.spinner_auth_countries).count > 0 }
        beforeEnter(activity)
        activity.findViewById<View>(R.id.btnEnter).performClick()
        await { activity.findViewById<View>(R.id.container_main).visibility == View.VISIBLE }
        return activity
    }

    fun user() = backend.user(SessionStore.token)

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun dialogMessage(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Clicks a view that starts another activity and starts that one as Android would. */
    fun open(from: Activity, id: Int): Activity {
        from.findViewById<View>(id).performClick()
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
        controllers[activity]!!.pause().resume()
    }

    /** The texts of each row of a list as the screen shows it, joined with " | ". */
    fun rows(activity: Activity, id: Int): List<String> {
        layOut(activity)
        val list = activity.findViewById<ViewGroup>(id)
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

    /** Draws the activity's window at 480x800 into target/screens/NAME.png. */
    fun snapshot(activity: Activity, name: String) {
        val root = layOut(activity)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
