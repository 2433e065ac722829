/*
 * Edits the four profile fields passed in as a string array and sends the trimmed values to the
 * presenter as a new ProfileItem. The presenter's profileDetailsWasSaved call closes the form, and
 * the profile screen refetches on return.
 */
package net.mirinix.android.screens

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import net.mirinix.android.R
import net.mirinix.android.data.models.profile.ProfileItem
import net.mirinix.android.mvp.contracts.ProfileDetailsContract
import net.mirinix.android.mvp.presenters.ProfileDetailsPresenter
import net.mirinix.android.skeleton.activity.BaseActivity
import net.mirinix.android.util.string

/**
 * A form over the profile's fields; saving closes it.
 */
class ProfileDetailsActivity : BaseActivity<ProfileDetailsPresenter>(), ProfileDetailsContract.View {
    /**
     * The order is name, email, gender, phone. It must match both the array built in intent() and
     * the destructuring on save.
     */
    private val fields = intArrayOf(R.id.etProfileName, R.id.etProfileEmail, R.id.etProfileGender, R.id.etProfilePhone)

    override fun getLayoutId() = R.layout.activity_profile_details

    override fun createPresenter() = ProfileDetailsPresenter(this)

    override fun initViews() {
        // Without the extra, all four fields start empty.
        val values = intent.getStringArrayExtra(EXTRA_PROFILE) ?: arrayOf("", "", "", "")
        fields.forEachIndexed { i, id -> findViewById<EditText>(id).setText(values[i]) }
        findViewById<View>(R.id.btnProfileSave).setOnClickListener {
            // Destructuring takes the four trimmed texts in the order of fields.
            val (name, email, gender, phone) = fields.map { findViewById<EditText>(it).string.trim() }
            presenter.saveProfileDetails(ProfileItem(name, email, gender, phone))
        }
    }

    override fun profileDetailsWasSaved() {
        // Closing here returns to the profile screen, whose onResume reloads the saved data.
        finish()
    }

    companion object {
        private const val EXTRA_PROFILE = "profile"

        fun intent(context: Context, profile: ProfileItem): Intent = Intent(context, ProfileDetailsActivity::class.java)
            .putExtra(EXTRA_PROFILE, arrayOf(profile.name, profile.email, profile.gender, profile.phone))
    }
}
