package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * comment holds the id sent as comment_id; Gson leaves it 0 when absent.
 */
data class CommentModerate(
    @SerializedName("comment_id") var comment: Int,
    @SerializedName("reason") var reason: String?
) : Serializable
