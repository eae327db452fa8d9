/*
 * Holds the token response that Gson parses, with keys such as access_token and expires_in mapped
 * onto properties. Every field is nullable, so a key that is absent stays null.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AuthInfo(
    @SerializedName("access_token") var accessToken: String?,
    @SerializedName("token_type") var tokenType: String?,
    @SerializedName("expires_in") var expireIn: Long?,
    @SerializedName("refresh_token") var refreshToken: String?,
    @SerializedName("scope") var scope: String?,
    @SerializedName("created_at") var createdAt: Long?
) : Serializable {

    /**
     * This is a plain class rather than a data class, so toString is written by hand and equality
     * stays by identity.
     */
    override fun toString(): String {
        return "AuthInfo(accessToken=$accessToken, tokenType=$tokenType, expireIn=$expireIn, " +
            "refreshToken=$refreshToken, scope=$scope, createdAt=$createdAt)"
    }
}
