/*
 * Maps card methods to cards that can be bought and inventory entries to usable cards, whose data
 * starts empty.
 */
package net.mirinix.android.data.mappers

import net.mirinix.android.data.models.withdrawal.WithdrawalNewCardItem
import net.mirinix.android.data.models.withdrawal.WithdrawalUseCardItem
import net.mirinix.android.data.responses.WithdrawalInventoryResponse
import net.mirinix.android.data.responses.WithdrawalNewCardsResponse

class WithdrawalCardsMapper {
    fun transformToNewCards(methods: List<WithdrawalNewCardsResponse.Method>) =
        methods.map { WithdrawalNewCardItem(it.id, it.title, it.dataHint) }

    fun transformToInventoryCards(cards: List<WithdrawalInventoryResponse>) =
        cards.map { WithdrawalUseCardItem(it.id, it.title, it.nominal, it.dataHint) }
}
