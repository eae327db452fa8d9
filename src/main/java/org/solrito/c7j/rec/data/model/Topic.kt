/*
 * Holds one topic record parsed from JSON by Gson, with each property bound to its snake_case key
 * through SerializedName, plus a nested Forum, linked SearchResult and author User.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a nullable var, so a key missing from the JSON leaves null; body is Any?, so
 * Gson fills it with whatever JSON type arrives, and Java serialization needs each nested object
 * to be Serializable too.
 */
data class Topic(
        @SerializedName("body")
        var body: Any?,
        @SerializedName("comments_count")
        var commentsCount: Int?,
        @SerializedName("created_at")
        var createdAt: String?,
        @SerializedName("episode")
        var episode: Int?,
        @SerializedName("event")
        var event: String?,
        @SerializedName("forum")
        var forum: Forum?,
        @SerializedName("html_body")
        var htmlBody: String?,
        @SerializedName("html_footer")
        var htmlFooter: String?,
        @SerializedName("id")
        var id: Int?,
        @SerializedName("last_comment_viewed")
        var lastCommentViewed: Boolean?,
        @SerializedName("linked")
        var linked: SearchResult?,
        @SerializedName("linked_id")
        var linkedId: Int?,
        @SerializedName("linked_type")
        var linkedType: String?,
        @SerializedName("topic_title")
        var topicTitle: String?,
        @SerializedName("type")
        var type: String?,
        @SerializedName("user")
        var user: User?,
        @SerializedName("viewed")
        var viewed: Boolean?
) : Serializable
