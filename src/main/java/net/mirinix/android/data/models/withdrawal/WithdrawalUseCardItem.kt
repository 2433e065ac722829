package net.mirinix.android.data.models.withdrawal

/**
 * An inventory card; data is what the user gives to use it (a phone number, a wallet).
 */
class WithdrawalUseCardItem(id: Int, val title: String, val nominal: Float, val dataHint: String, val data: String = "") : WithdrawalItem(id)
