/*
 * Carries one forum record between JSON and Kotlin; Gson binds each property to the key in its
 * annotation.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Forum(
  @SerializedName("id")
  var id: Int?,

  @SerializedName("name")
  var name: String?,

  @SerializedName("permalink")
  var permalink: String?,

  @SerializedName("position")
  var position: Int?,

  @SerializedName("url")
  var url: String?
) : Serializable
