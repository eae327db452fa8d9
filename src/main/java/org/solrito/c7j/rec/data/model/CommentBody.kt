/*
 * Wraps a review for posting. Gson writes it under the key "comment", with the frontend and
 * broadcast flags beside it.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommentBody(
    @SerializedName("comment") var review: Review?,
    @SerializedName("frontend") var frontend: Boolean?,
    @SerializedName("broadcast") var broadcast: Boolean?
) : Serializable
