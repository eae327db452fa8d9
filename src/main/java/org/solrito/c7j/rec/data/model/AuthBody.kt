package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Fields of an OAuth2 authorization-code token request, using snake_case keys.
 */
data class AuthBody(
    @SerializedName("grant_type")  var grant_type: String?,
    @SerializedName("client_id") var client_id: String?,
    @SerializedName("client_secret") var client_secret: String?,
    @SerializedName("code") var code: String?,
    @SerializedName("redirect_uri") var redirect_uri: String?
) : Serializable
