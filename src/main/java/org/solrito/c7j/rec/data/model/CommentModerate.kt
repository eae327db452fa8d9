package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * commentId is sent as comment_id; Gson leaves it 0 when absent.
 */
data class CommentModerate(
    @SerializedName("comment_id") var commentId: Int,
    @SerializedName("reason") var reason: String?
) : Serializable
