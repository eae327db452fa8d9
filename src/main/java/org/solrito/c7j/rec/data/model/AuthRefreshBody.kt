package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Body of an OAuth2 refresh_token grant request.
 */
data class AuthRefreshBody(
    @SerializedName("grant_type") var grant_type: String?,
    @SerializedName("client_id") var client_id: String?,
    @SerializedName("client_secret") var client_secret: String?,
    @SerializedName("refresh_token") var refresh_token: String?
) : Serializable
