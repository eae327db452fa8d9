/*
 * Describes one link to another title, with the relation label in two forms and the linked anime
 * or manga.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so an instance can be built with no arguments.
 */
data class Related(
        @SerializedName("relation")
        var relation: String? = null,
        @SerializedName("relation_russian")
        var relationRussian: String? = null,
        @SerializedName("anime")
        var anime: SearchResult? = null,
        @SerializedName("manga")
        var manga: SearchResult? = null
) : Serializable
