/*
 * The answer to sign-in: session token, username and starting balance.
 */
package net.mirinix.android.data.responses

data class AuthResponse(val token: String, val username: String, val balance: Float)
