package net.mirinix.android.mvp.presenters

import net.mirinix.android.api.ApiClient
import net.mirinix.android.api.BaseCallback
import net.mirinix.android.data.mappers.ProfileProgressMapper
import net.mirinix.android.data.responses.ProfileResponse
import net.mirinix.android.mvp.contracts.ProfileContract

class ProfilePresenter(override val view: ProfileContract.ProfileView) : ProfileContract.ProfilePresenter {
    private val mapper: ProfileProgressMapper = ProfileProgressMapper()

    fun getProfileData() {
        ApiClient.api().profile().enqueue(object : BaseCallback(view) {
            override fun onResponse(body: Any) {
                val responseBody = body as ProfileResponse
                this@ProfilePresenter.view.retrieveProfileData(responseBody.profileItem, responseBody.progress.profile, mapper.transformTo(responseBody.progress))
            }
        })
    }

}
