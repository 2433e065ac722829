/*
 * Drives the withdrawal screen by sending one ApiClient request per method and passing each result
 * that DefaultCallback delivers back to the view. Card lists go through a single shared
 * WithdrawalCardsMapper before display. The use and buy calls return no data and only tell the
 * view they finished. The methods keep no state apart from the view and mapper, so no call order
 * is required.
 */
package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.mappers.WithdrawalCardsMapper
import net.mirinix.android.data.models.withdrawal.WithdrawalBuyCardItem
import net.mirinix.android.data.models.withdrawal.WithdrawalNewCardItem
import net.mirinix.android.data.models.withdrawal.WithdrawalUseCardItem
import net.mirinix.android.data.responses.EmptyResponse
import net.mirinix.android.data.responses.WithdrawalInventoryResponse
import net.mirinix.android.data.responses.WithdrawalNewCardsResponse
import net.mirinix.android.mvp.contracts.WithdrawalContract

class WithdrawalPresenter(override val view: WithdrawalContract.View) : WithdrawalContract.Presenter {

    /**
     * A single mapper instance is shared by both callbacks that build card lists, inventory and
     * new cards.
     */
    private val mapper = WithdrawalCardsMapper()

    override fun getInventoryCards() {
        ApiClient.api().getWithdrawalInventoryCards()
                .enqueue(object : DefaultCallback<List<WithdrawalInventoryResponse>>(view) {
                    override fun onResponse(body: List<WithdrawalInventoryResponse>) {
                        view.showInventoryCards(mapper.transformToInventoryCards(body))

                    }
                })
    }

    override fun useCard(card: WithdrawalUseCardItem) {
        ApiClient.api().useCard(card)
                .enqueue(object : DefaultCallback<EmptyResponse>(view) {
                    override fun onResponse(body: EmptyResponse) {
                        // The body is an EmptyResponse with no data, so reaching onResponse is
                        // itself the signal passed to the view.
                        view.onCardUsed()
                    }
                })
    }

    override fun getNewCards() {
        ApiClient.api().getWithdrawalNewCards()
                .enqueue(object : DefaultCallback<WithdrawalNewCardsResponse>(view) {
                    override fun onResponse(body: WithdrawalNewCardsResponse) {
                        // The response is split here: only methods is mapped into card items,
                        // while nominals and rate go to the view unchanged.
                        view.showNewCards(
                                mapper.transformToNewCards(body.methods),
                                body.nominals,
                                body.rate
                        )
                    }
                })
    }

    override fun buyCard(card: WithdrawalNewCardItem, nominal: Float) {
        // The request carries only the card's id and the chosen nominal; no other field of the
        // card item is sent.
        ApiClient.api().buyCard(WithdrawalBuyCardItem(card.id, nominal))
                .enqueue(object : DefaultCallback<EmptyResponse>(view) {
                    override fun onResponse(body: EmptyResponse) {
                        view.onCardBought()
                    }
                })
    }
}
