/*
 * A card type to buy; dataHint says what using it will ask.
 */
package net.mirinix.android.data.models.withdrawal

class WithdrawalNewCardItem(id: Int, val title: String, val dataHint: String) : WithdrawalItem(id)
