/*
 * Fetches profile data and gives the view three things from one response: the profile item, the
 * profile part of progress, and progress mapped by ProfileProgressMapper. The mapper is created
 * once per presenter and reused for every response.
 */
package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.DefaultCallback
import net.mirinix.android.data.mappers.ProfileProgressMapper
import net.mirinix.android.data.responses.ProfileResponse
import net.mirinix.android.mvp.contracts.ProfileContract

class ProfilePresenter(override val view: ProfileContract.View) : ProfileContract.Presenter {
    private val mapper: ProfileProgressMapper = ProfileProgressMapper()

    override fun getProfileData() {
        ApiClient.api().getProfileData().enqueue(object : DefaultCallback<ProfileResponse>(view) {
            override fun onResponse(body: ProfileResponse) {
                this@ProfilePresenter.view.retrieveProfileData(body.profileItem, body.progress.profile, mapper.transformTo(body.progress))
            }
        })
    }

}
