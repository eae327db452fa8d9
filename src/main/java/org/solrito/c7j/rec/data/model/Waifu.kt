/*
 * Describes one character record that Gson builds from JSON, binding each property to the key
 * named in its annotation. It links to SearchResult lists for animes and mangas, to an Image, and
 * to a seyu list of Waifu itself, so one parse can yield a nested tree.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * descriptionSource is typed Any?, so Gson fills it with whatever JSON shape arrives, such as a
 * string, number, map or list. List elements are nullable, so a null inside animes, mangas or seyu
 * still parses. Java serialization of an instance also needs SearchResult and Image to be
 * serializable.
 */
data class Waifu (
    @SerializedName("altname"            ) var altname           : String?,
    @SerializedName("animes"            ) var animes            : List<SearchResult?>?,
    @SerializedName("description"        ) var description       : String?,
    @SerializedName("description_html"   ) var descriptionHtml   : String?,
    @SerializedName("description_source" ) var descriptionSource : Any?,
    @SerializedName("favoured"           ) var favoured          : Boolean?,
    @SerializedName("id"                 ) var id                : Int?,
    @SerializedName("image"              ) var image             : Image?,
    @SerializedName("japanese"           ) var japanese          : String?,
    @SerializedName("mangas"            ) var mangas            : List<SearchResult?>?,
    @SerializedName("name"               ) var name              : String?,
    @SerializedName("russian"            ) var russian           : String?,
    @SerializedName("seyu"               ) var seyu              : List<Waifu?>?,
    @SerializedName("thread_id"          ) var threadId          : Int?,
    @SerializedName("topic_id"           ) var topicId           : Int?,
    @SerializedName("updated_at"         ) var updatedAt         : String?,
    @SerializedName("url"                ) var url               : String?
): Serializable
