package net.mirinix.android

import android.view.View
import android.widget.EditText
import net.mirinix.android.api.ApiClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the app under Robolectric against the backend stand-in, used as a
 * person would, with a PNG of each screen it shows in target/screens/.
 */
@RunWith(StandInRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTour {

    @Test
    fun tour() {
        val home = AppTesting.signIn("Ann") { AppTesting.snapshot(it, "1-sign-in") }
        AppTesting.snapshot(home, "2-home")
        ApiClient.api().registerPromo("WELCOME").execute()

        val balance = AppTesting.open(home, R.id.menu_balance)
        AppTesting.await { AppTesting.rows(balance, R.id.rvBalanceDetails).isNotEmpty() }
        AppTesting.snapshot(balance, "3-balance")
        val referral = AppTesting.open(home, R.id.menu_referral)
        AppTesting.await { AppTesting.rows(referral, R.id.rvReferralDetails).isNotEmpty() }
        AppTesting.snapshot(referral, "4-referral")
        val profile = AppTesting.open(home, R.id.menu_profile)
        AppTesting.await { AppTesting.rows(profile, R.id.rvLevelProgress).isNotEmpty() }
        AppTesting.snapshot(profile, "5-profile")
        val details = AppTesting.open(profile, R.id.toolbar_profile_additional)
        details.findViewById<EditText>(R.id.etProfileGender).setText("female")
        details.findViewById<EditText>(R.id.etProfilePhone).setText("+49 30 1234")
        AppTesting.snapshot(details, "6-profile-details")
        details.findViewById<View>(R.id.btnProfileSave).performClick()
        AppTesting.await { details.isFinishing }
        AppTesting.comeBack(profile)
        AppTesting.await { AppTesting.text(profile, R.id.tvProfileAdditionalPhone).isNotEmpty() }
        AppTesting.snapshot(profile, "7-profile-saved")
    }
}
