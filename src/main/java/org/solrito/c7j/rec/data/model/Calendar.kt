/*
 * Holds a schedule entry. Because duration is typed Any?, Gson fills it with whatever JSON type
 * arrives, and nextEpisodeAt stays an unparsed string.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Calendar(
    @SerializedName("anime") var anime: SearchResult?,
    @SerializedName("duration") var duration: Any?,
    @SerializedName("next_episode") var nextEpisode: Int?,
    @SerializedName("next_episode_at") var nextEpisodeAt: String?
) : Serializable
