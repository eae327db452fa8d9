/*
 * Holds one title record read from JSON by Gson. Each `@SerializedName` maps a snake_case key to a
 * camelCase property, and nested lists and objects are turned into their own model types. Every
 * property is nullable and defaults to null. Because of that, Kotlin gives the class a no-argument
 * constructor that Gson can call, and any key missing from the JSON stays null. Values such as
 * `score` and the date fields stay as the raw strings from the JSON.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The `Any?` properties get Gson's generic shapes: objects become maps, arrays become lists, and
 * numbers become doubles. Java serialization of an instance throws `NotSerializableException` if
 * any non-null nested value is not itself serializable. `equals` and `hashCode` cover every
 * constructor property, and the properties are mutable `var`s. So changing a field after the
 * object is put in a hash-based set or map changes its hash, and lookups can then miss it.
 */
data class Title(

    @SerializedName("aired_on") var airedOn: String? = null,
    @SerializedName("anons") var anons: Boolean? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("description_html") var descriptionHtml: String? = null,
    @SerializedName("description_source") var descriptionSource: Any? = null,
    @SerializedName("duration") var duration: Int? = null,
    @SerializedName("english") var english: List<String>? = null,
    @SerializedName("episodes") var episodes: Int? = null,
    @SerializedName("episodes_aired") var episodesAired: Int? = null,
    @SerializedName("favoured") var favoured: Boolean? = null,
    @SerializedName("franchise") var franchise: String? = null,
    @SerializedName("genres") var genres: List<Genre>? = null,
    @SerializedName("id") var id: Int? = null,
    @SerializedName("image") var image: Image? = null,
    @SerializedName("japanese") var japanese: List<String>? = null,
    @SerializedName("kind") var kind: String? = null,
    @SerializedName("license_name_ru") var licenseNameRu: Any? = null,
    @SerializedName("myanimelist_id") var myanimelistId: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("next_episode_at") var nextEpisodeAt: Any? = null,
    @SerializedName("ongoing") var ongoing: Boolean? = null,
    @SerializedName("rates_scores_stats") var ratesScoresStats: Any? = null,
    @SerializedName("rates_statuses_stats") var ratesStatusesStats: Any? = null,
    @SerializedName("rating") var rating: String? = null,
    @SerializedName("released_on") var releasedOn: String? = null,
    @SerializedName("russian") var russian: String? = null,
    @SerializedName("score") var score: String? = null,
    @SerializedName("screenshots") var screenshots: List<ScreenShot>? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("studios") var studios: List<Studio>? = null,
    @SerializedName("synonyms") var synonyms: List<String>? = null,
    @SerializedName("thread_id") var threadId: Int? = null,
    @SerializedName("topic_id") var topicId: Int? = null,
    @SerializedName("updated_at") var updatedAt: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("user_rate") var userRate: UserRate? = null,
    @SerializedName("videos") var videos: List<Video>? = null,
    @SerializedName("publishers") var publishers: List<Publisher>? = null,
    @SerializedName("volumes") var volumes: Int? = null,
    @SerializedName("chapters") var chapters: Int? = null

) : Serializable
