/*
 * The card methods and nominals that can be bought; rate sets the price of each nominal.
 */
package net.mirinix.android.data.responses

/**
 * rate is the balance a card costs per unit of its nominal.
 */
data class WithdrawalNewCardsResponse(val methods: List<Method>, val nominals: List<Float>, val rate: Float) {
    data class Method(val id: Int, val title: String, val dataHint: String)
}
