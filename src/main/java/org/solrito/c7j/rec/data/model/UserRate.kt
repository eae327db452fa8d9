/*
 * Describes one rating record that Gson fills from JSON, mapping snake_case keys such as target_id
 * onto camelCase properties. Every property is nullable and defaults to null, so absent keys stay
 * null. Records are Serializable and sort by id.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserRate(
        @SerializedName("chapters") var chapters: Int? = null,
        @SerializedName("created_at") var createdAt: String? = null,
        @SerializedName("episodes") var episodes: Int? = null,
        @SerializedName("id") var id: Int? = null,
        @SerializedName("rewatches") var rewatches: Int? = null,
        @SerializedName("score") var score: Int? = null,
        @SerializedName("status") var status: String? = null,
        @SerializedName("target_id") var targetId: Int? = null,
        @SerializedName("target_type") var targetType: String? = null,
        @SerializedName("text") var text: String? = null,
        @SerializedName("text_html") var textHtml: String? = null,
        @SerializedName("updated_at") var updatedAt: String? = null,
        @SerializedName("user_id") var userId: Int? = null,
        @SerializedName("volumes") var volumes: Int? = null,
        @SerializedName("anime") var anime: SearchResult? = null,
        @SerializedName("manga") var manga: SearchResult? = null
) : Serializable, Comparable<UserRate> {
    /**
     * Orders ascending by id, treating a null id as 0. For example, a record with id 3 against one
     * with a null id compares 3 with 0 and returns 1. Equal ids return 0 even when other fields
     * differ, unlike the data-class equals.
     */
    override fun compareTo(other: UserRate): Int {
        val otherId = other.id ?: 0
        val thisId = this.id ?: 0
        if (thisId != otherId) {
            return if (thisId < otherId) {
                -1
            } else 1
        }
        return 0
    }
}
