/*
 * Groups the string values of one image object, one property per JSON key, filled by Gson.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All ten properties are nullable, so a key missing from the JSON leaves its property null.
 */
data class Image(
  @SerializedName("original")
  var original: String?,

  @SerializedName("preview")
  var preview: String?,

  @SerializedName("x16")
  var x16: String?,

  @SerializedName("x32")
  var x32: String?,

  @SerializedName("x48")
  var x48: String?,

  @SerializedName("x64")
  var x64: String?,

  @SerializedName("x80")
  var x80: String?,

  @SerializedName("x96")
  var x96: String?,

  @SerializedName("x148")
  var x148: String?,

  @SerializedName("x160")
  var x160: String?
) : Serializable
