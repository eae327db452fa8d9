/*
 * Holds a push token record: its id, name, platform, token value and owning user id, plus creation
 * and update times.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The timestamps stay as raw strings and are never parsed here. The ids are nullable Ints, so
 * callers must check them for null.
 */
data class Push(
        @SerializedName("created_at")
        var createdAt: String?,
        @SerializedName("updated_at")
        var updatedAt: String?,
        @SerializedName("id")
        var id: Int?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("platform")
        var platform: String?,
        @SerializedName("token")
        var token: String?,
        @SerializedName("user_id")
        var userId: Int?
) : Serializable
