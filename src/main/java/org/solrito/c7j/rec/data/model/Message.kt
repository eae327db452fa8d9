/*
 * Models one message parsed by Gson, with the from and to keys nested as User objects.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * linked and linkedType are Any?, so Gson fills them with generic maps, lists, strings or Doubles
 * that callers must type-check.
 */
data class Message(
  @SerializedName("body")
  var body: String?,

  @SerializedName("created_at")
  var createdAt: String?,

  @SerializedName("html_body")
  var htmlBody: String?,

  @SerializedName("id")
  var id: Int?,

  @SerializedName("kind")
  var kind: String?,

  @SerializedName("linked")
  var linked: Any?,

  @SerializedName("linked_id")
  var linkedId: Int?,

  @SerializedName("linked_type")
  var linkedType: Any?,

  @SerializedName("read")
  var read: Boolean?,

  @SerializedName("from")
  var from: User?,

  @SerializedName("to")
  var to: User?
) : Serializable
