/*
 * Turns balance and referral responses into DetailsItem rows. Balance rows put the amount,
 * formatted by plus, and the date after the title.
 */
package net.mirinix.android.data.mappers

import net.mirinix.android.data.models.details.DetailsItem
import net.mirinix.android.data.responses.BalanceDetailsResponse
import net.mirinix.android.data.responses.ReferralResponse
import net.mirinix.android.util.asPrice
import net.mirinix.android.util.plus

class DetailsMapper {
    fun transformToBalance(response: BalanceDetailsResponse): List<DetailsItem> =
        response.details.map { DetailsItem(it.title, "${it.amount.plus()}  ${it.date}") }

    /**
     * The first row shows the user's code and total earnings, followed by one row per referral,
     * such as 3 tasks, earned plus the amount. With no referrals, only the first row remains.
     */
    fun transformToReferral(response: ReferralResponse): List<DetailsItem> =
        listOf(DetailsItem("Your code ${response.code}", "earned ${response.earned.asPrice()}")) +
            response.referrals.map { DetailsItem(it.username, "${it.tasksCompleted} tasks, earned ${it.earned.asPrice()}") }
}
