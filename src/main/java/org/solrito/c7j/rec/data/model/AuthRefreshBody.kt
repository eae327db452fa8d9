/*
 * Holds the body of a refresh-token request. Gson writes each nullable property under the
 * snake_case key given in its @SerializedName.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AuthRefreshBody(
    @SerializedName("grant_type") var grantType: String?,
    @SerializedName("client_id") var clientId: String?,
    @SerializedName("client_secret") var clientSecret: String?,
    @SerializedName("refresh_token") var refreshToken: String?
) : Serializable
