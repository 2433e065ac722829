/*
 * A response that carries only the balance.
 */
package net.mirinix.android.data.responses

data class BalanceSimple(val balance: Float)
