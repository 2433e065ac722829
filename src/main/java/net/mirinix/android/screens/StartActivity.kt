/*
 * Switches between a sign-in form and the home, depending on whether SessionStore holds a token.
 * Sign-in takes two steps. The country button fetches the countries for the typed email into the
 * spinner. The enter button then sends the name, email and chosen country, stores the returned
 * token, swaps to the home and shows the returned balance. On the home, the menu opens other
 * screens, the two tabs replace the fragment in the container, and each resume refreshes the
 * balance through the presenter.
 */
package net.mirinix.android.screens

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import net.mirinix.android.R
import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.responses.AuthResponse
import net.mirinix.android.data.responses.GetCountriesResponse
import net.mirinix.android.mvp.contracts.MainContract
import net.mirinix.android.mvp.presenters.MainPresenter
import net.mirinix.android.skeleton.activity.BaseActivity
import net.mirinix.android.util.asPrice
import net.mirinix.android.util.makeGone
import net.mirinix.android.util.makeVisible
import net.mirinix.android.util.string
import net.mirinix.android.utils.InstantDialog
import net.mirinix.android.utils.SessionStore
import org.jetbrains.anko.startActivity

/**
 * The launcher. With no session it signs in (the countries for the typed email, then auth); with
 * one it is the home.
 */
class StartActivity : BaseActivity<MainPresenter>(), MainContract.View {
    private lateinit var name: EditText
    private lateinit var email: EditText
    private lateinit var countries: Spinner

    override fun getLayoutId() = R.layout.activity_start

    override fun createPresenter() = MainPresenter(this)

    override fun initViews() {
        name = findViewById(R.id.etUsernameDialog)
        email = findViewById(R.id.email)
        countries = findViewById(R.id.spinner_auth_countries)
        findViewById<View>(R.id.btn_auth_select_country).setOnClickListener { loadCountries() }
        findViewById<View>(R.id.btnEnter).setOnClickListener { signIn() }
        findViewById<View>(R.id.menu_balance).setOnClickListener { startActivity<BalanceActivity>() }
        findViewById<View>(R.id.menu_profile).setOnClickListener { startActivity<ProfileActivity>() }
        findViewById<View>(R.id.menu_referral).setOnClickListener { startActivity<ReferralActivity>() }
        findViewById<View>(R.id.menu_withdrawal).setOnClickListener { startActivity<WithdrawalActivity>() }
        findViewById<View>(R.id.navigation_tasks).setOnClickListener { showTab(TasksFragment()) }
        findViewById<View>(R.id.navigation_games).setOnClickListener { showTab(EntertainmentFragment()) }
        // Chooses the form or the home at setup; signIn calls it again once a token is stored.
        showScreen()
    }

    override fun onResume() {
        super.onResume()
        // Only with a session, since before sign-in there is no balance to fetch.
        if (SessionStore.token != null) presenter.getBalance()
    }

    private fun showScreen() {
        val signedIn = SessionStore.token != null
        // layout_auth and container_main are always in opposite states, so exactly one of them is
        // shown.
        findViewById<View>(R.id.layout_auth).apply { if (signedIn) makeGone() else makeVisible() }
        findViewById<View>(R.id.container_main).apply { if (signedIn) makeVisible() else makeGone() }
        // A tab already in the container, such as one the fragment manager restored, is kept
        // rather than replaced.
        if (signedIn && supportFragmentManager.findFragmentById(R.id.container) == null) showTab(TasksFragment())
    }

    private fun showTab(tab: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, tab).commit()
    }

    private fun loadCountries() {
        ApiClient.api().getCountries(email.string.trim()).enqueue(object : DefaultCallback<GetCountriesResponse>(this) {
            override fun onResponse(body: GetCountriesResponse) {
                // ArrayAdapter shows each country through the item's toString.
                countries.adapter = ArrayAdapter(this@StartActivity, android.R.layout.simple_spinner_dropdown_item, body.countries)
            }
        })
    }

    private fun signIn() {
        // Null when the spinner has nothing selected, as before any countries are loaded, or when
        // the item is not a Country.
        val country = countries.selectedItem as? GetCountriesResponse.Country
        if (country == null) {
            InstantDialog(this).show(getString(R.string.auth_choose_country))
            return
        }
        ApiClient.api().auth(name.string.trim(), email.string.trim(), country.id).enqueue(object : DefaultCallback<AuthResponse>(this) {
            override fun onResponse(body: AuthResponse) {
                // The token is stored before showScreen reads it, so the home appears rather than
                // the form.
                SessionStore.token = body.token
                showScreen()
                // Uses the auth response's balance directly instead of making another request.
                retrieveBalance(body.balance)
            }
        })
    }

    override fun retrieveBalance(balance: Float) {
        findViewById<TextView>(R.id.tvProfileBalance).text = getString(R.string.home_balance, balance.asPrice())
    }
}
