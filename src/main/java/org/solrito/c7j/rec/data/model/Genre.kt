/*
 * Carries one genre record from JSON; Gson maps entry_type to entryType, and every other key keeps
 * its name.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Genre(
  @SerializedName("id")
  var id: Int?,

  @SerializedName("entry_type")
  var entryType: String?,

  @SerializedName("kind")
  var kind: String?,

  @SerializedName("name")
  var name: String?,

  @SerializedName("russian")
  var russian: String?
) : Serializable
