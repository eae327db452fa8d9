/*
 * Holds one review as the server sends it: raw and HTML bodies, the author, and the commentable
 * target's id and type.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The author appears both as a nested User and as a separate user_id. Flags mark editability,
 * off-topic and summary status. All fields are nullable without defaults, so each must be passed
 * to the constructor.
 */
data class Review(
        @SerializedName("body")
        var body: String?,
        @SerializedName("can_be_edited")
        var canBeEdited: Boolean?,
        @SerializedName("commentable_id")
        var commentableId: Int?,
        @SerializedName("commentable_type")
        var commentableType: String?,
        @SerializedName("created_at")
        var createdAt: String?,
        @SerializedName("html_body")
        var htmlBody: String?,
        @SerializedName("id")
        var id: Int?,
        @SerializedName("is_offtopic")
        var isOfftopic: Boolean?,
        @SerializedName("is_summary")
        var isSummary: Boolean?,
        @SerializedName("updated_at")
        var updatedAt: String?,
        @SerializedName("user")
        var user: User?,
        @SerializedName("user_id")
        var userId: Int?
) : Serializable
