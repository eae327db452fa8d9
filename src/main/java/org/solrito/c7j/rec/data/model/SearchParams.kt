/*
 * Groups search filters with defaults so callers set only what they need; it has no Gson key
 * annotations.
 */
package org.solrito.c7j.rec.data.model

import java.io.Serializable

/**
 * Page starts at 1, greenGenresCount at 0 and censored at true; every other filter stays null
 * until set.
 */
data class SearchParams(
    var page: Long = 1,
    var limit: Int? = null,
    var order: String? = null,
    var kind: String? = null,
    var status: String? = null,
    var season: String? = null,
    var duration: String? = null,
    var rating: String? = null,
    var score: String? = null,
    var genre: String? = null,
    var greenGenresCount: Int = 0,
    var studio: String? = null,
    var publisher: String? = null,
    var franchise: String? = null,
    var censored: Boolean = true,
    var myList: String? = null,
    var idsList: String? = null,
    var excludeIdsList: String? = null,
    var search: String? = null) : Serializable
