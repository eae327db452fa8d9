/*
 * Pairs a message with its target user, and Gson may leave either one null.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Dialog(
    @SerializedName("message") var message: Message?,
    @SerializedName("target_user") var targetUser: User?
) : Serializable
