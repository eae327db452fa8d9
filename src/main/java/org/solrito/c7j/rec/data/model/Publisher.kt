/*
 * Holds a publisher's nullable id and name, mapped from the JSON keys id and name.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Publisher(
        @SerializedName("id")
        var id: Int?,
        @SerializedName("name")
        var name: String?
) : Serializable
