/*
 * A card the user owns, with its nominal and data hint.
 */
package net.mirinix.android.data.responses

data class WithdrawalInventoryResponse(val id: Int, val title: String, val nominal: Float, val dataHint: String)
