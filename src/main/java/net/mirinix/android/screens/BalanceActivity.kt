/*
 * Shows the balance and its history rows. initViews attaches the adapter and asks the presenter
 * once; the answer sets the header text and replaces the rows.
 */
package net.mirinix.android.screens

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import net.mirinix.android.R
import net.mirinix.android.adapters.DetailsAdapter
import net.mirinix.android.data.models.details.DetailsItem
import net.mirinix.android.mvp.contracts.BalanceContract
import net.mirinix.android.mvp.presenters.BalancePresenter
import net.mirinix.android.skeleton.activity.BaseActivity
import net.mirinix.android.util.asPrice

/**
 * The balance and what made it: one row per credit or spending.
 */
class BalanceActivity : BaseActivity<BalancePresenter>(), BalanceContract.View {
    private val adapter = DetailsAdapter()

    override fun getLayoutId() = R.layout.activity_balance

    override fun createPresenter() = BalancePresenter(this)

    override fun initViews() {
        findViewById<RecyclerView>(R.id.rvBalanceDetails).apply {
            layoutManager = LinearLayoutManager(this@BalanceActivity)
            // The qualifier is needed because inside apply, a bare adapter means the
            // RecyclerView's own property.
            adapter = this@BalanceActivity.adapter
        }
        presenter.getBalanceDetails()
    }

    override fun retrieveBalanceDetails(detailsItems: List<DetailsItem>, balance: Float) {
        findViewById<TextView>(R.id.tvBalanceDescription).text = getString(R.string.home_balance, balance.asPrice())
        // Assigning the list redraws all rows, since DetailsAdapter calls notifyDataSetChanged.
        adapter.items = detailsItems
    }
}
