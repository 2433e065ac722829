/*
 * Declares the video screen's contract: the view receives video task items with a limit and a
 * reward notice, and the presenter adds nothing.
 */
package net.mirinix.android.mvp.contracts

import net.mirinix.android.data.models.tasks.VideoTaskItem
import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

interface VideoContract {
    interface VideoView : BaseView {
        fun retrieveVideos(videos: List<VideoTaskItem>, videosLimit: Int)
        fun videoRewarded()
    }

    interface VideoPresenter : BasePresenter<VideoView> {

    }
}
