package net.mirinix.android.data.models.withdrawal

/**
 * The body of a purchase: which card, at which nominal.
 */
data class WithdrawalBuyCardItem(val cardId: Int, val nominal: Float)
