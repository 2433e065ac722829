/*
 * The current balance and its history rows; DetailsMapper turns each Detail into a row.
 */
package net.mirinix.android.data.responses

/**
 * The balance and one row per credit or spending, newest first.
 */
data class BalanceDetailsResponse(val balance: Float, val details: List<Detail>) {
    data class Detail(val title: String, val amount: Float, val date: String)
}
