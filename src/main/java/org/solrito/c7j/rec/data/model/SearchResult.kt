/*
 * Holds one search hit as read from JSON. Gson maps each snake_case key given in @SerializedName
 * onto the matching property, and any key missing from the response leaves its property null.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is a nullable var, so callers must null-check each one. Implementing
 * java.io.Serializable lets instances be serialized, which also requires Image and Genre to be
 * serializable.
 */
data class SearchResult(
    @SerializedName("aired_on")
    var airedOn: String?,
    @SerializedName("episodes")
    var episodes: Int?,
    @SerializedName("chapters")
    var chapters: Int?,
    @SerializedName("volumes")
    var volumes: Int?,
    @SerializedName("episodes_aired")
    var episodesAired: Int?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("image")
    var image: Image?,
    @SerializedName("kind")
    var kind: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("released_on")
    var releasedOn: String?,
    @SerializedName("russian")
    var russian: String?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("role")
    var role: String?,
    @SerializedName("genres")
    var genres: List<Genre>?
): Serializable
