/*
 * Holds one video entry that Gson fills from JSON, binding each property to the key named in its
 * annotation.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable, so a key absent from the JSON leaves that property null.
 */
data class Video (
    @SerializedName("hosting"    ) var hosting   : String?,
    @SerializedName("id"         ) var id        : Int?,
    @SerializedName("image_url"  ) var imageUrl  : String?,
    @SerializedName("kind"       ) var kind      : String?,
    @SerializedName("name"       ) var name      : String?,
    @SerializedName("player_url" ) var playerUrl : String?,
    @SerializedName("url"        ) var url       : String?
): Serializable
