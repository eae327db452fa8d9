/*
 * Pairs an ids value with an is_read value, both typed String rather than list or Boolean.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MarkAsRead(
  @SerializedName("ids")
  var ids: String?,

  @SerializedName("is_read")
  var isRead: String?
) : Serializable
