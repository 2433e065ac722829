/*
 * A partner offer; TaskMapper marks it with the status partner.
 */
package net.mirinix.android.data.responses

data class PartnerResponseItem(val id: Int, val name: String, val description: String, val award: Float, val url: String)
