/*
 * Shows two lists: cards that can be bought, one per method, and inventory cards that can be used.
 * Tapping a row selects its item into buying or using. The buy button sends the selected method
 * with the checked nominal, and the use button sends the selected card with the typed data. After
 * either succeeds, refresh reloads both lists and the balance.
 */
package net.mirinix.android.screens

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import net.mirinix.android.R
import net.mirinix.android.adapters.DetailsAdapter
import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.models.details.DetailsItem
import net.mirinix.android.data.models.withdrawal.WithdrawalNewCardItem
import net.mirinix.android.data.models.withdrawal.WithdrawalUseCardItem
import net.mirinix.android.mvp.contracts.WithdrawalContract
import net.mirinix.android.mvp.presenters.WithdrawalPresenter
import net.mirinix.android.skeleton.activity.BaseActivity
import net.mirinix.android.util.asPrice
import net.mirinix.android.util.string

/**
 * Withdrawal: buy a card of a method at a nominal, which costs the nominal at the rate, and use a
 * card of the inventory with the data it needs.
 */
class WithdrawalActivity : BaseActivity<WithdrawalPresenter>(), WithdrawalContract.View {
    /**
     * Taps map back to items by id; an id not in methods selects null, which clears the selection.
     */
    private val newCards = DetailsAdapter { row -> select(methods.firstOrNull { it.id == row.id }) }
    private val inventory = DetailsAdapter { row -> use(cards.firstOrNull { it.id == row.id }) }
    private var methods: List<WithdrawalNewCardItem> = emptyList()
    private var cards: List<WithdrawalUseCardItem> = emptyList()
    /**
     * The value at index i belongs to the radio button with id i + 1.
     */
    private var nominals: List<Float> = emptyList()
    private var buying: WithdrawalNewCardItem? = null
    private var using: WithdrawalUseCardItem? = null

    override fun getLayoutId() = R.layout.activity_withdrawal

    override fun createPresenter() = WithdrawalPresenter(this)

    override fun initViews() {
        mapOf(R.id.rvNewCards to newCards, R.id.rvInventoryCards to inventory).forEach { (id, adapter) ->
            findViewById<RecyclerView>(id).apply {
                layoutManager = LinearLayoutManager(this@WithdrawalActivity)
                this.adapter = adapter
            }
        }
        findViewById<View>(R.id.btnPositiveBuying).setOnClickListener {
            // This is -1 when no radio button is checked, and the nominal > 0 check drops that
            // case. Button id 2 maps back to nominals[1], so with nominals 5 and 10, checking the
            // second buys at 10.
            val nominal = findViewById<RadioGroup>(R.id.nominals).checkedRadioButtonId
            buying?.let { card -> if (nominal > 0) presenter.buyCard(card, nominals[nominal - 1]) }
        }
        findViewById<View>(R.id.btnPositiveUsing).setOnClickListener {
            using?.let {
                // A new item copies the selected card and adds the trimmed input as its fifth
                // value.
                presenter.useCard(WithdrawalUseCardItem(it.id, it.title, it.nominal, it.dataHint,
                    findViewById<EditText>(R.id.etDataUsing).string.trim()))
            }
        }
        refresh()
    }

    private fun refresh() {
        presenter.getNewCards()
        presenter.getInventoryCards()
        // The balance comes straight from the API rather than through the presenter.
        ApiClient.api().getBalance().enqueue(object : DefaultCallback<Float>(this) {
            override fun onResponse(body: Float) {
                findViewById<TextView>(R.id.tvBalanceWithdrawal).text = getString(R.string.home_balance, body.asPrice())
            }
        })
    }

    private fun select(card: WithdrawalNewCardItem?) {
        buying = card
        findViewById<TextView>(R.id.tvTitleBuying).text = card?.title
    }

    private fun use(card: WithdrawalUseCardItem?) {
        using = card
        // With no card selected, both the title and the hint become null.
        findViewById<TextView>(R.id.tvTitleUsing).text = card?.let { "${it.title} ${it.nominal.asPrice()}" }
        findViewById<EditText>(R.id.etDataUsing).hint = card?.dataHint
    }

    override fun showNewCards(cards: List<WithdrawalNewCardItem>, nominals: List<Float>, rate: Float) {
        methods = cards
        this.nominals = nominals
        newCards.items = cards.map { DetailsItem(it.title, it.dataHint, id = it.id) }
        findViewById<TextView>(R.id.tvWithdrawalAmount).text = getString(R.string.withdrawal_rate, rate.asPrice())
        findViewById<RadioGroup>(R.id.nominals).apply {
            // Old buttons are removed so that a refresh does not add a second set.
            removeAllViews()
            nominals.forEachIndexed { i, nominal ->
                addView(RadioButton(context).apply {
                    // Ids start at 1, so none of them equals the -1 of an unchecked group.
                    id = i + 1
                    // Each button shows the nominal and its cost at the rate; nominal 10 at rate
                    // 1.5 costs 15.
                    text = getString(R.string.withdrawal_nominal, nominal.asPrice(), (nominal * rate).asPrice())
                })
            }
        }
    }

    override fun showInventoryCards(cards: List<WithdrawalUseCardItem>) {
        this.cards = cards
        inventory.items = cards.map { DetailsItem("${it.title} ${it.nominal.asPrice()}", it.dataHint, id = it.id) }
        // After each reload the input is emptied and the selection dropped, so the use button does
        // nothing until a card is tapped again.
        findViewById<EditText>(R.id.etDataUsing).setText("")
        use(null)
    }

    override fun onCardBought() = refresh()

    override fun onCardUsed() = refresh()
}
