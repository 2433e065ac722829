/*
 * Shows the signed-in user's profile and progress by asking the presenter in onResume and filling
 * the views when retrieveProfileData comes back. The last profile received is kept so the toolbar
 * button can hand it to ProfileDetailsActivity. Saving there finishes that screen, which resumes
 * this one and fetches the data again, so the edited values appear.
 */
package net.mirinix.android.screens

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.github.lzyzsd.circleprogress.DonutProgress
import net.mirinix.android.R
import net.mirinix.android.adapters.ProgressAdapter
import net.mirinix.android.data.models.details.ProgressItem
import net.mirinix.android.data.models.profile.ProfileItem
import net.mirinix.android.data.responses.ProfileResponse
import net.mirinix.android.mvp.contracts.ProfileContract
import net.mirinix.android.mvp.presenters.ProfilePresenter
import net.mirinix.android.skeleton.activity.BaseActivity
import net.mirinix.android.util.getColor

/**
 * The profile's fields, the user's level and the progress of each kind of task. It is read again
 * each time the screen shows, so saved details appear on return.
 */
class ProfileActivity : BaseActivity<ProfilePresenter>(), ProfileContract.View {
    private val adapter = ProgressAdapter()
    /**
     * Null until the first retrieveProfileData call, so a toolbar tap before the data arrives
     * opens nothing.
     */
    private var profile: ProfileItem? = null

    override fun getLayoutId() = R.layout.activity_profile

    override fun createPresenter() = ProfilePresenter(this)

    override fun initViews() {
        findViewById<RecyclerView>(R.id.rvLevelProgress).apply {
            layoutManager = LinearLayoutManager(this@ProfileActivity)
            adapter = this@ProfileActivity.adapter
        }
        findViewById<View>(R.id.toolbar_profile_additional).setOnClickListener {
            profile?.let { startActivity(ProfileDetailsActivity.intent(this, it)) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not only the first, so edits made in
        // ProfileDetailsActivity show once it finishes.
        presenter.getProfileData()
    }

    override fun retrieveProfileData(
        profileItem: ProfileItem,
        profileProgress: ProfileResponse.ProfileProgressResponseItem,
        additionalProgressItems: List<ProgressItem>,
    ) {
        // Kept for the toolbar button, which passes this exact item on to the details form.
        profile = profileItem
        findViewById<TextView>(R.id.tvProfileAdditionalName).text = profileItem.name
        findViewById<TextView>(R.id.tvProfileAdditionalEmail).text = profileItem.email
        findViewById<TextView>(R.id.tvProfileAdditionalGender).text = profileItem.gender
        findViewById<TextView>(R.id.tvProfileAdditionalPhone).text = profileItem.phone
        findViewById<TextView>(R.id.tvOverallLevel).text = getString(R.string.profile_level,
            profileProgress.level, profileProgress.current, profileProgress.max)
        findViewById<DonutProgress>(R.id.pbOverallLevel).apply {
            finishedStrokeColor = getColor(R.color.progress_second)
            // 100f * current is evaluated first and is a Float, so the division is in floating
            // point whatever numeric type current and max have; current 30 and max 120 give 25.
            progress = 100f * profileProgress.current / profileProgress.max
        }
        // Replaces the whole progress list on each fetch.
        adapter.items = additionalProgressItems
    }
}
