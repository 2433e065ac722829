/*
 * Checks the balance, referral and profile screens against what backend computes. Each test signs
 * in a new user and changes its state through ApiClient before opening the screen, so the screen's
 * first load already shows the change.
 */
package net.mirinix.android.screens

import android.view.View
import android.widget.EditText
import net.mirinix.android.AppTesting
import net.mirinix.android.AppTesting.await
import net.mirinix.android.AppTesting.rows
import net.mirinix.android.AppTesting.text
import net.mirinix.android.R
import net.mirinix.android.api.ApiClient
import net.mirinix.standin.StandInRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(StandInRunner::class)
class AccountScreensTest {

    @Test
    fun balanceShowsTheBalanceAndWhatMadeIt() {
        val home = AppTesting.signIn()
        ApiClient.api().registerPromo("WELCOME").execute()
        val balance = AppTesting.open(home, R.id.menu_balance)
        await { text(balance, R.id.tvBalanceDescription).isNotEmpty() }
        assertEquals("Balance: 50", text(balance, R.id.tvBalanceDescription))
        // backend lists the newest credits first, with title, amount and date; the date is
        // today's, hence startsWith.
        assertTrue(rows(balance, R.id.rvBalanceDetails).single().startsWith("Promo code WELCOME | +50.0"))
    }

    @Test
    fun referralShowsTheCodeAndTheFriends() {
        val referral = AppTesting.open(AppTesting.signIn(), R.id.menu_referral)
        await { rows(referral, R.id.rvReferralDetails).isNotEmpty() }
        val rows = rows(referral, R.id.rvReferralDetails)
        // The code is MX plus the email's hashCode modulo 100000, made positive, so it changes
        // with each new email; earned 30 is the sum over backend's referrals, 24 + 6.
        assertTrue(rows[0], rows[0].matches(Regex("Your code MX\\d+ \\| earned 30")))
        assertEquals(listOf("lena_k | 4 tasks, earned 24", "tom88 | 1 tasks, earned 6"), rows.drop(1))
    }

    @Test
    fun profileShowsItsFieldsAndProgress() {
        val home = AppTesting.signIn("Cleo")
        ApiClient.api().quizCompleted(301, 2).execute()
        val profile = AppTesting.open(home, R.id.menu_profile)
        await { text(profile, R.id.tvProfileAdditionalName).isNotEmpty() }
        assertEquals("Cleo", text(profile, R.id.tvProfileAdditionalName))
        assertEquals(AppTesting.user().email, text(profile, R.id.tvProfileAdditionalEmail))
        // One completed quiz makes done 1: level 1 / 5 + 1 = 1, and progress 1 % 5 = 1 of 5.
        assertEquals("Level 1: 1/5", text(profile, R.id.tvOverallLevel))
        // Each row is compared as a set of its texts, so the order of the views inside a row
        // doesn't matter but the order of the rows does; 1/2 is one of backend's two quizzes.
        assertEquals(listOf("0/3 | Tasks | 1", "1/2 | Quizzes | 1", "0/2 | Games | 1").map { it.split(" | ").toSet() },
            rows(profile, R.id.rvLevelProgress).map { it.split(" | ").toSet() })
    }

    private fun details(): Pair<android.app.Activity, android.app.Activity> {
        val profile = AppTesting.open(AppTesting.signIn("Dan"), R.id.menu_profile)
        // The profile has loaded before the form is opened from it.
        await { text(profile, R.id.tvProfileAdditionalName).isNotEmpty() }
        return profile to AppTesting.open(profile, R.id.toolbar_profile_additional)
    }

    @Test
    fun savedDetailsCloseTheFormAndShowInTheProfile() {
        val (profile, form) = details()
        assertEquals("Dan", form.findViewById<EditText>(R.id.etProfileName).text.toString())
        form.findViewById<EditText>(R.id.etProfileName).setText("Daniel")
        form.findViewById<EditText>(R.id.etProfilePhone).setText("+49 30 1234")
        form.findViewById<View>(R.id.btnProfileSave).performClick()
        await { form.isFinishing }
        AppTesting.comeBack(profile)
        await { text(profile, R.id.tvProfileAdditionalName) == "Daniel" }
        assertEquals("+49 30 1234", text(profile, R.id.tvProfileAdditionalPhone))
    }

    @Test
    fun aRefusedSaveShowsItsMessageAndStaysOpen() {
        val (_, form) = details()
        // Without an @ the email fails backend's email pattern, which saveProfile checks before
        // changing anything, so the name stays Dan.
        form.findViewById<EditText>(R.id.etProfileEmail).setText("dan-at-mail")
        form.findViewById<View>(R.id.btnProfileSave).performClick()
        await { AppTesting.dialogMessage() != null }
        assertEquals("Enter a valid email", AppTesting.dialogMessage())
        assertFalse(form.isFinishing)
        assertEquals("Dan", AppTesting.user().name)
    }
}
