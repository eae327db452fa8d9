/*
 * Holds a user profile parsed from JSON by Gson, each property bound to its snake_case key through
 * SerializedName, including a nested Image.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All fields are nullable, so absent keys give null; birthOn is Any? and takes whatever JSON value
 * arrives, and serializing needs Image to be Serializable.
 */
data class User(
        @SerializedName("avatar")
        var avatar: String?,
        @SerializedName("id")
        var id: Int?,
        @SerializedName("full_years")
        var fullYears: Int?,
        @SerializedName("image")
        var image: Image?,
        @SerializedName("last_online_at")
        var lastOnlineAt: String?,
        @SerializedName("nickname")
        var nickname: String?,
        @SerializedName("birth_on")
        var birthOn: Any?,
        @SerializedName("locale")
        var locale: String?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("sex")
        var sex: String?,
        @SerializedName("url")
        var url: String?,
        @SerializedName("website")
        var website: String?
) : Serializable
