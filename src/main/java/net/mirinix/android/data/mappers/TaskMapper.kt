/*
 * Turns tasks, partner offers, quizzes and games into OwnTaskItem rows. Tasks keep their own
 * status; the others are marked partner, quiz or game.
 */
package net.mirinix.android.data.mappers

import net.mirinix.android.data.models.tasks.OwnTaskItem
import net.mirinix.android.data.responses.GameResponseItem
import net.mirinix.android.data.responses.PartnerResponseItem
import net.mirinix.android.data.responses.QuizzesResponse
import net.mirinix.android.data.responses.TaskResponseItem
import net.mirinix.android.util.asPrice

class TaskMapper {
    fun transformTask(item: TaskResponseItem) =
        OwnTaskItem(item.id, item.title, item.description, item.award, item.status, item.url)

    fun transform(items: List<TaskResponseItem>) = items.map { transformTask(it) }

    fun transformPartners(items: List<PartnerResponseItem>) =
        items.map { OwnTaskItem(it.id, it.name, it.description, it.award, "partner", it.url) }

    /**
     * The quiz award is the whole quiz's worth: 10 questions at 0.5 give 5. Quizzes and games have
     * no url.
     */
    fun transformQuizzes(items: List<QuizzesResponse>) = items.map {
        OwnTaskItem(it.id, it.title, "${it.questions} questions, best ${it.bestScore}", it.awardPerAnswer * it.questions, "quiz", "")
    }

    fun transformGames(items: List<GameResponseItem>) = items.map {
        // A game's award is 0, because its pay depends on points; the per-point rate and best
        // score go in the description.
        OwnTaskItem(it.id, it.title, "${it.awardPerPoint.asPrice()} per point, best ${it.bestScore.asPrice()}", 0f, "game", "")
    }
}
