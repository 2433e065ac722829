/*
 * Tests buying cards with the balance and using them from the inventory. Each test prepares the
 * balance through ApiClient before the screen opens. backend charges nominal × rate and keeps each
 * bought card in the user's inventory until it is used with data that isn't blank.
 */
package net.mirinix.android.screens

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import net.mirinix.android.AppTesting
import net.mirinix.android.AppTesting.await
import net.mirinix.android.AppTesting.rows
import net.mirinix.android.AppTesting.text
import net.mirinix.android.R
import net.mirinix.android.api.ApiClient
import net.mirinix.standin.StandInRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(StandInRunner::class)
class WithdrawalActivityTest {

    /** Signs in, earns EARN through a promo code and a game, and opens the withdrawal screen. */
    private fun withdrawal(earn: Boolean): Activity {
        val home = AppTesting.signIn()
        if (earn) {
            ApiClient.api().registerPromo("WELCOME").execute()
            // 50 from the promo plus 150 points at 0.50 each (75) make the 125 checked below.
            ApiClient.api().updateGame(401, 150f).execute()
        }
        val screen = AppTesting.open(home, R.id.menu_withdrawal)
        await { rows(screen, R.id.rvNewCards).size == 2 && text(screen, R.id.tvBalanceWithdrawal).isNotEmpty() }
        return screen
    }

    private fun buy(screen: Activity, card: Int, nominal: Int) {
        AppTesting.clickRow(screen, R.id.rvNewCards, card)
        // nominal is the id to check in the RadioGroup, not an amount; the expected results show
        // id 1 buying 1 and id 2 trying 5.
        screen.findViewById<RadioGroup>(R.id.nominals).check(nominal)
        screen.findViewById<View>(R.id.btnPositiveBuying).performClick()
    }

    @Test
    fun aBoughtCardIsInTheInventoryAndTheBalanceIsLower() {
        val screen = withdrawal(earn = true)
        assertEquals("Balance: 125", text(screen, R.id.tvBalanceWithdrawal))
        assertEquals(listOf("PayPal | PayPal email", "Mobile top-up | phone number"), rows(screen, R.id.rvNewCards))
        assertEquals("Rate: 100 per unit of a card", text(screen, R.id.tvWithdrawalAmount))
        assertEquals("1 (100)", screen.findViewById<RadioGroup>(R.id.nominals).getChildAt(0).let { (it as android.widget.TextView).text.toString() })
        buy(screen, 0, 1)
        await { rows(screen, R.id.rvInventoryCards) == listOf("PayPal 1 | PayPal email") }
        // Nominal 1 at rate 100 costs 100, so 125 − 100 = 25.
        await { text(screen, R.id.tvBalanceWithdrawal) == "Balance: 25" }
    }

    @Test
    fun aUsedCardLeavesTheInventory() {
        val screen = withdrawal(earn = true)
        buy(screen, 1, 1)
        await { rows(screen, R.id.rvInventoryCards).size == 1 }
        AppTesting.clickRow(screen, R.id.rvInventoryCards, 0)
        assertEquals("Mobile top-up 1", text(screen, R.id.tvTitleUsing))
        // backend refuses blank data with "Enter your" followed by the card's data hint.
        screen.findViewById<EditText>(R.id.etDataUsing).setText("+49 30 1234")
        screen.findViewById<View>(R.id.btnPositiveUsing).performClick()
        await { rows(screen, R.id.rvInventoryCards).isEmpty() }
        assertTrue(AppTesting.user().inventory.isEmpty())
    }

    @Test
    fun aPurchaseTheBalanceCannotCoverIsRefused() {
        val screen = withdrawal(earn = false)
        // With no earnings, 0 is below 5 × 100 = 500, and backend refuses before charging anything
        // or adding a card.
        buy(screen, 0, 2)
        await { AppTesting.dialogMessage() != null }
        assertEquals("Not enough balance: PayPal 5 costs 500", AppTesting.dialogMessage())
        assertTrue(rows(screen, R.id.rvInventoryCards).isEmpty())
        assertEquals("Balance: 0", text(screen, R.id.tvBalanceWithdrawal))
    }
}
