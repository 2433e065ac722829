/*
 * Asks the presenter for referral rows once, when the views are set up, and shows the list it
 * returns in a RecyclerView. Unlike the profile screen, it does not fetch again on resume.
 */
package net.mirinix.android.screens

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import net.mirinix.android.R
import net.mirinix.android.adapters.DetailsAdapter
import net.mirinix.android.data.models.details.DetailsItem
import net.mirinix.android.mvp.contracts.ReferralContract
import net.mirinix.android.mvp.presenters.ReferralPresenter
import net.mirinix.android.skeleton.activity.BaseActivity

/**
 * The user's referral code and the friends who joined with it.
 */
class ReferralActivity : BaseActivity<ReferralPresenter>(), ReferralContract.View {
    private val adapter = DetailsAdapter()

    override fun getLayoutId() = R.layout.activity_referral

    override fun createPresenter() = ReferralPresenter(this)

    override fun initViews() {
        findViewById<RecyclerView>(R.id.rvReferralDetails).apply {
            layoutManager = LinearLayoutManager(this@ReferralActivity)
            adapter = this@ReferralActivity.adapter
        }
        presenter.getReferralItems()
    }

    override fun retrieveReferralItems(items: List<DetailsItem>) {
        // Replaces the whole list each time the presenter answers.
        adapter.items = items
    }
}
