/*
 * Holds one message: its body text, its kind, and the sender and recipient ids as strings, each
 * mapped from a JSON key.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MessageBody(
        @SerializedName("body")
        var body: String?,
        @SerializedName("from_id")
        var fromId: String?,
        @SerializedName("kind")
        var kind: String?,
        @SerializedName("to_id")
        var toId: String?

) : Serializable
