/*
 * Holds the fields of an OAuth authorization-code token request. Each @SerializedName maps a
 * camelCase property to the snake_case key Gson reads and writes.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AuthBody(
    @SerializedName("grant_type")  var grantType: String?,
    @SerializedName("client_id") var clientId: String?,
    @SerializedName("client_secret") var clientSecret: String?,
    @SerializedName("code") var code: String?,
    @SerializedName("redirect_uri") var redirectUri: String?
) : Serializable
