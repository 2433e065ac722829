/*
 * Videos to watch and the limit that comes with them.
 */
package net.mirinix.android.data.responses

data class VideoResponse(val videos: List<Video>, val limit: Int) {
    data class Video(val id: Int, val title: String, val award: Float, val url: String)
}
