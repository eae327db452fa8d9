/*
 * Gson-mapped credit entry linking an optional person and character, both Waifu, to role names
 * read from the roles and roles_russian keys.
 */
package org.solrito.c7j.rec.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Role(
    @SerializedName("person")
    var person: Waifu?,
    @SerializedName("character")
    var character: Waifu?,
    @SerializedName("roles")
    var roles: List<String>?,
    @SerializedName("roles_russian")
    var rolesRussian: List<String>?) : Serializable
