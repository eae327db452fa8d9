/*
 * Holds one studio record as Gson reads it from the JSON keys named in @SerializedName.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable, and Serializable allows Java serialization of instances.
 */
data class Studio(
    @SerializedName("filtered_name")
    var filteredName: String?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("image")
    var image: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("real")
    var real: Boolean?
): Serializable
