/*
 * Walks once through every screen against backend, asserting only what the next step needs, and
 * saves screens 01 to 15 in order. The steps depend on each other: the award, task, quiz and game
 * taken earlier are the credits and progress that the later balance, profile and withdrawal
 * screenshots show. Moving or dropping a step therefore changes them.
 */
package net.mirinix.android

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import net.mirinix.android.AppTesting.await
import net.mirinix.android.AppTesting.rows
import net.mirinix.android.AppTesting.snapshot
import net.mirinix.android.AppTesting.text
import net.mirinix.standin.StandInRunner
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
        val home = AppTesting.signIn("Ann") { snapshot(it, "01-sign-in") }
        await { rows(home, R.id.newTasks).size == 3 && rows(home, R.id.rvPartnerTasks).size == 2 }
        // Row 0 of rvMarathon is the summary, so row 1 is the day 1 award; taking it credits 10.
        AppTesting.clickRow(home, R.id.rvMarathon, 1)
        await { text(home, R.id.tvProfileBalance) == "Balance: 10" && rows(home, R.id.rvMarathon)[1].endsWith("taken") }
        snapshot(home, "02-home-tasks")

        val task = AppTesting.openRow(home, R.id.newTasks, 0)
        task.findViewById<View>(R.id.installBtn).performClick()
        // backend refuses a screenshot for a task that has no state, so the install must be
        // recorded first.
        await { AppTesting.user().taskStates.isNotEmpty() }
        AppTesting.sendScreenshot(task, 4096)
        await { text(task, R.id.tvInfo).isNotEmpty() }
        // backend completes a task only from the review state that the accepted screenshot leaves
        // it in.
        task.findViewById<View>(R.id.btnTaskStart).performClick()
        await { text(task, R.id.tvTaskStatus) == "completed" }
        snapshot(task, "03-task")

        home.findViewById<View>(R.id.navigation_games).performClick()
        await { rows(home, R.id.rvEntertainment).size == 2 }
        val quiz = AppTesting.openRow(home, R.id.rvEntertainment, 0)
        await { text(quiz, R.id.tvQuizCondition).isNotEmpty() }
        snapshot(quiz, "04-quiz")
        for (answer in listOf(R.id.answer_A, R.id.answer_B, R.id.answer_C)) quiz.findViewById<View>(answer).performClick()
        // backend stores a quiz score whatever its value, so any three answers end this quiz and
        // fill quizBest.
        await { AppTesting.user().quizBest.isNotEmpty() }
        snapshot(quiz, "05-quiz-completed")
        AppTesting.comeBack(home)
        AppTesting.playGame(home, 0, 4) { snapshot(it, "06-game") }
        await { rows(home, R.id.rvTopEntertainmentCards)[0].endsWith("best 4") }
        snapshot(home, "07-home-entertainment")

        val balance = AppTesting.open(home, R.id.menu_balance)
        // By now there are four credits: the marathon award, the task, the quiz and the game.
        await { rows(balance, R.id.rvBalanceDetails).size == 4 }
        snapshot(balance, "08-balance")
        val referral = AppTesting.open(home, R.id.menu_referral)
        await { rows(referral, R.id.rvReferralDetails).isNotEmpty() }
        snapshot(referral, "09-referral")
        val profile = AppTesting.open(home, R.id.menu_profile)
        await { rows(profile, R.id.rvLevelProgress).isNotEmpty() }
        snapshot(profile, "10-profile")
        val details = AppTesting.open(profile, R.id.toolbar_profile_additional)
        details.findViewById<EditText>(R.id.etProfileGender).setText("female")
        details.findViewById<EditText>(R.id.etProfilePhone).setText("+49 30 1234")
        snapshot(details, "11-profile-details")
        details.findViewById<View>(R.id.btnProfileSave).performClick()
        // The save finishes the form; comeBack then makes profile reload and show the saved phone.
        await { details.isFinishing }
        AppTesting.comeBack(profile)
        await { text(profile, R.id.tvProfileAdditionalPhone).isNotEmpty() }
        snapshot(profile, "12-profile-saved")

        val withdrawal = AppTesting.open(home, R.id.menu_withdrawal)
        await { rows(withdrawal, R.id.rvNewCards).size == 2 && text(withdrawal, R.id.tvBalanceWithdrawal).isNotEmpty() }
        AppTesting.clickRow(withdrawal, R.id.rvNewCards, 0)
        withdrawal.findViewById<RadioGroup>(R.id.nominals).check(1)
        snapshot(withdrawal, "13-withdrawal")
        withdrawal.findViewById<View>(R.id.btnPositiveBuying).performClick()
        // The bought card moves into the inventory, paid from the credits the tour earned above.
        await { rows(withdrawal, R.id.rvInventoryCards).size == 1 }
        AppTesting.clickRow(withdrawal, R.id.rvInventoryCards, 0)
        withdrawal.findViewById<EditText>(R.id.etDataUsing).setText("ann@mail.de")
        snapshot(withdrawal, "14-withdrawal-bought")
        withdrawal.findViewById<View>(R.id.btnPositiveUsing).performClick()
        // Using the card with its data removes it from backend's inventory, and so from the list.
        await { rows(withdrawal, R.id.rvInventoryCards).isEmpty() }
        snapshot(withdrawal, "15-withdrawal-used")
    }
}
