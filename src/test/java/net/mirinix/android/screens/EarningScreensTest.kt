/*
 * Checks the screens where money is earned: the home's marathon and task lists, a task's install,
 * screenshot and completion, and the quiz and game of the entertainment tab. Expected rows and
 * balances follow from backend's data and rules. Each refusal is checked both in the dialog and in
 * backend's unchanged state.
 */
package net.mirinix.android.screens

import android.app.Activity
import android.content.Intent
import android.view.View
import net.mirinix.android.AppTesting
import net.mirinix.android.AppTesting.await
import net.mirinix.android.AppTesting.rows
import net.mirinix.android.AppTesting.text
import net.mirinix.android.R
import net.mirinix.android.util.getString
import net.mirinix.standin.StandInRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(StandInRunner::class)
class EarningScreensTest {

    private fun homeWithTasks(): StartActivity {
        val home = AppTesting.signIn()
        // rvMarathon has 4 rows: the summary and its three awards.
        await { rows(home, R.id.rvMarathon).size == 4 && rows(home, R.id.newTasks).size == 3 && rows(home, R.id.rvPartnerTasks).size == 2 }
        return home
    }

    @Test
    fun tasksShowTheMarathonAndTheListsAndAReachedAwardIsTaken() {
        val home = homeWithTasks()
        // backend counts days from the user's creation as (now − since) / 86 400 000 ms + 1, so a
        // new user is on day 1.
        assertEquals("Marathon: day 1 of 7 | 0/3 awards taken", rows(home, R.id.rvMarathon)[0])
        // Day 3 is 3 − 1 = 2 days away.
        assertEquals(listOf("Day 1: 10 | ready", "Day 3: 30 | in 2 days"), rows(home, R.id.rvMarathon).subList(1, 3))
        assertEquals("Install Farm Story | +120  new", rows(home, R.id.newTasks)[0])
        assertEquals(listOf("Travel Deals | +60  partner", "Music Box | +200  partner"), rows(home, R.id.rvPartnerTasks))
        AppTesting.clickRow(home, R.id.rvPartnerTasks, 1)
        // A partner row opens its link with ACTION_VIEW instead of a task screen.
        assertEquals(Intent.ACTION_VIEW to "https://partner.example/music", shadowOf(home).nextStartedActivity.let { it.action to it.dataString })
        // backend lists as active only the tasks that have a state, and none is installed yet.
        assertTrue(rows(home, R.id.activeTasks).isEmpty())
        AppTesting.clickRow(home, R.id.rvMarathon, 1)
        await { text(home, R.id.tvProfileBalance) == "Balance: 10" }
        await { rows(home, R.id.rvMarathon)[1] == "Day 1: 10 | taken" }
    }

    @Test
    fun anAwardNotYetReachedIsRefusedAndShown() {
        val home = homeWithTasks()
        // Row 2 is the day 3 award; backend refuses it on day 1 before crediting anything, so the
        // balance stays 0.
        AppTesting.clickRow(home, R.id.rvMarathon, 2)
        await { AppTesting.dialogMessage() != null }
        assertEquals("This award opens on day 3", AppTesting.dialogMessage())
        assertEquals(0f, AppTesting.user().balance(), 0f)
    }

    @Test
    fun aTaskIsInstalledReviewedByScreenshotAndCompleted() {
        val home = homeWithTasks()
        val task = AppTesting.openRow(home, R.id.newTasks, 0)
        assertEquals("Install Farm Story", text(task, R.id.tvTasksTitle))
        task.findViewById<View>(R.id.installBtn).performClick()
        await { AppTesting.user().taskStates[101] == "installed" }
        AppTesting.sendScreenshot(task, 2048)
        await { text(task, R.id.tvInfo) == "Screenshot sent for review" }
        // backend keys screenshots by email and task id and counts the bytes of the screen part,
        // here the 2048 sent.
        assertEquals(2048, AppTesting.backend.screenshots[AppTesting.user().email + "/101"])
        task.findViewById<View>(R.id.btnTaskStart).performClick()
        await { text(task, R.id.tvTaskStatus) == "completed" }
        // The task's award of 120 is credited when backend moves it from review to completed.
        assertEquals(120f, AppTesting.user().balance(), 0f)
        AppTesting.comeBack(home)
        await { rows(home, R.id.activeTasks) == listOf("Install Farm Story | +120  completed") }
    }

    @Test
    fun aScreenshotBeforeInstallingIsRefused() {
        val task = AppTesting.openRow(homeWithTasks(), R.id.newTasks, 1)
        AppTesting.sendScreenshot(task, 10)
        await { AppTesting.dialogMessage() != null }
        assertEquals("Install the task first", AppTesting.dialogMessage())
        // Emails differ between sign-ins, so this finds only this user's screenshots.
        assertTrue(AppTesting.backend.screenshots.keys.none { it.startsWith(AppTesting.user().email) })
    }

    private fun entertainment(): StartActivity {
        val home = AppTesting.signIn()
        home.findViewById<View>(R.id.navigation_games).performClick()
        await { rows(home, R.id.rvEntertainment).size == 2 && rows(home, R.id.rvTopEntertainmentCards).size == 2 }
        return home
    }

    @Test
    fun aGameEndsWithAScoreThatCreditsTheBalance() {
        val home = entertainment()
        assertEquals(listOf("Capitals | +15  quiz", "Planets | +16  quiz"), rows(home, R.id.rvEntertainment))
        AppTesting.playGame(home, 0, 3)
        // 3 points at 0.50 each credit 1.50.
        await { text(home, R.id.tvProfileBalance) == "Balance: 1.50" }
        await { rows(home, R.id.rvTopEntertainmentCards)[0] == "Tap Rush | 0.50 per point, best 3" }
    }

    @Test
    fun aQuizAnsweredToTheEndCreditsTheBalanceTheHomeShows() {
        val home = entertainment()
        val quiz = AppTesting.openRow(home, R.id.rvEntertainment, 0)
        await { text(quiz, R.id.tvQuizCondition).isNotEmpty() }
        assertEquals("Question 1 of 3: Capital of France?", text(quiz, R.id.tvQuizCondition))
        for (answer in listOf(R.id.answer_A, R.id.answer_C, R.id.answer_C)) quiz.findViewById<View>(answer).performClick()
        // Read without waiting, so the quiz screen shows the count itself after the last click.
        assertEquals("Quiz completed: 2 of 3 right", text(quiz, R.id.tvQuizCondition))
        // Checks that the string resource puts the right answers before the question count.
        assertEquals("Quiz completed: 2 of 3 right", getString(R.string.quiz_completed, 2, 3))
        await { AppTesting.user().quizBest[301] == 2 }
        AppTesting.comeBack(home)
        // backend credits only answers beyond the best score, here 2 − 0; a credit of 10 for 2
        // answers means 5 per answer.
        await { text(home, R.id.tvProfileBalance) == "Balance: 10" }
    }
}
