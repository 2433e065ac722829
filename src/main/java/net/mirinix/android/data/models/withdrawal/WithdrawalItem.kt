/*
 * Open base item whose overridable id defaults to -1 when omitted.
 */
package net.mirinix.android.data.models.withdrawal

open class WithdrawalItem(open val id: Int = -1)
