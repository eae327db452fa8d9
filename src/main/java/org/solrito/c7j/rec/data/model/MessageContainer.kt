/*
 * Pairs a message, kept as a plain String rather than a MessageBody, with a nullable frontend
 * flag.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MessageContainer(
        @SerializedName("message")
        var messageBody: String?,

        @SerializedName("frontend")
        var frontend: Boolean?
) : Serializable
