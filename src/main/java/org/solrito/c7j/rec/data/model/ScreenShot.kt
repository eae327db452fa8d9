/*
 * Gson-mapped screenshot holding nullable strings read from the original and preview JSON keys.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScreenShot(
    @SerializedName("original")
    var original: String?,
    @SerializedName("preview")
    var preview: String?) : Serializable
