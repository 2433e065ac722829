package net.mirinix.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.veldavex.sdk.Await
import net.mirinix.android.screens.StartActivity
import net.mirinix.android.utils.SessionStore
import net.mirinix.standin.Backend
import org.robolectric.Robolectric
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

    /** Draws the activity's window at 480x800 into target/screens/NAME.png. */
    fun snapshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
