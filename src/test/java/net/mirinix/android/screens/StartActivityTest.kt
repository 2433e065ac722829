/*
 * Tests StartActivity's sign-in, what it does when backend refuses a stored session or an email,
 * and the home presenter's balance refresh and FCM token call.
 */
package net.mirinix.android.screens

import android.view.View
import android.widget.EditText
import android.widget.TextView
import net.mirinix.android.AppTesting
import net.mirinix.android.R
import net.mirinix.android.utils.InstantDialog
import net.mirinix.android.utils.SessionStore
import net.mirinix.standin.StandInRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(StandInRunner::class)
class StartActivityTest {

    @Test
    fun signInReachesTheHome() {
        val home = AppTesting.signIn("Ann")
        assertEquals("Ann", AppTesting.user().name)
        assertEquals(2, AppTesting.user().countryId) // the .de email puts Germany first
        assertEquals(View.GONE, home.findViewById<View>(R.id.layout_auth).visibility)
        assertEquals("Balance: 0", AppTesting.text(home, R.id.tvProfileBalance))
    }

    @Test
    fun aRefusedSessionRebootsToSignInWithTheSessionCleared() {
        // backend never handed out this token (login gives random UUIDs), so every request made
        // with it gets 401.
        SessionStore.token = "expired"
        val home = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        AppTesting.await { home.isFinishing }
        assertNull(SessionStore.token)
        assertEquals(StartActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aServerErrorShowsInTheDialog() {
        SessionStore.clear()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // With no dot ending the email fails backend's email pattern, so the country request gets
        // 400 with this message.
        start.findViewById<EditText>(R.id.email).setText("ann@mail")
        start.findViewById<View>(R.id.btn_auth_select_country).performClick()
        AppTesting.await { AppTesting.dialogMessage() != null }
        assertEquals("Enter a valid email", AppTesting.dialogMessage())
        assertFalse(start.isFinishing)
        InstantDialog(start, TextView(start)).run { show(); assertTrue(show()!!.isShowing) }
    }

    @Test
    fun theHomesPresenterShowsTheBalanceOnResumeAndSendsTheFcmToken() {
        val home = AppTesting.signIn("Bob")
        // Writes a credit straight into backend's state, which only a reload shows; the amount
        // must be a Float, because balance() casts it.
        AppTesting.user().history.add(arrayOf("Bonus", 25f, "2026-12-15"))
        // Resuming home makes its presenter ask for the balance again: 0 + 25.
        AppTesting.comeBack(home)
        AppTesting.await { AppTesting.text(home, R.id.tvProfileBalance) == "Balance: 25" }
        home.presenter.sendFCMToken("fcm-1")
        AppTesting.await { AppTesting.user().fcmToken == "fcm-1" }
    }
}
