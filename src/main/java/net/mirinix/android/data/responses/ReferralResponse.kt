/*
 * The user's referral code, total earnings and one entry per referral.
 */
package net.mirinix.android.data.responses

data class ReferralResponse(val code: String, val earned: Float, val referrals: List<Referral>) {
    data class Referral(val username: String, val tasksCompleted: Int, val earned: Float)
}
