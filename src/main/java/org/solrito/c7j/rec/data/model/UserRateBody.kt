/*
 * Carries the same rating keys as UserRate, but as String fields, for Gson serialization. It omits
 * id, the timestamps, text_html and the nested anime and manga objects, and unset fields stay
 * null.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Numeric values such as score or episodes are held here as text.
 */
data class UserRateBody(
        @SerializedName("chapters") var chapters: String? = null,
        @SerializedName("episodes") var episodes: String? = null,
        @SerializedName("rewatches") var rewatches: String? = null,
        @SerializedName("score") var score: String? = null,
        @SerializedName("status") var status: String? = null,
        @SerializedName("target_id") var targetId: String? = null,
        @SerializedName("target_type") var targetType: String? = null,
        @SerializedName("text") var text: String? = null,
        @SerializedName("user_id") var userId: String? = null,
        @SerializedName("volumes") var volumes: String? = null
): Serializable
