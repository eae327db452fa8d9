/*
 * Builds SearchParams for a random search. Every query asks for 50 results ordered by rank. Kind,
 * duration and season depend on the media type, and two SessionStore settings shape the result.
 * KEY_RANDOM_LAST_YEAR sets how many past years the random year is drawn from.
 * KEY_RANDOM_NOT_ONGOING drops "ongoing" from the status list. The SEARCH_TYPE constants are the
 * same ones DeepLinkRouter passes on as the search type.
 */
package app.deeplink

import app.session.SessionStore
import kotlin.random.Random
import org.solrito.c7j.rec.data.model.SearchParams

class SearchParamsFactory {

    /**
     * Year window: with KEY_RANDOM_LAST_YEAR = 5, nextInt(2016, 2021) yields 2016 to 2020. With 0
     * or 1 the year is always 2020, and NOW_YEAR itself is never picked.
     */
    private val NOW_YEAR = 2021
    private val LAST_YEAR = 2020

    companion object {
        const val SEARCH_TYPE_ANIME     = 1
        const val SEARCH_TYPE_MANGA     = 2
        const val SEARCH_TYPE_RANOBE    = 3
    }


    /**
     * Builds random search parameters for the given type:
     * 1 = anime, 2 = manga, anything else = ranobe.
     */
    fun buildSearchParams(type: Int) : SearchParams {
        val params = SearchParams()
        params.limit = 50

        // Every type other than 1 and 2, not just 3, takes the ranobe branch.
        when (type) {
            SEARCH_TYPE_ANIME -> {
                params.kind = "tv,movie,ona"
                params.duration = "D,F"
                params.season = randomSeason()
                params.order = "ranked"

                params.status = if (SessionStore.getBoolean("KEY_RANDOM_NOT_ONGOING")) {
                    "latest,released"
                } else {
                    "latest,ongoing,released"
                }
            }

            SEARCH_TYPE_MANGA -> {
                params.kind = "manga,manhwa,manhua,one_shot"
                params.season = randomSeason()
                params.order = "ranked"

                params.status = if (SessionStore.getBoolean("KEY_RANDOM_NOT_ONGOING")) {
                    "latest,released"
                } else {
                    "latest,ongoing,released"
                }
            }

            else -> {
                // Ranobe gets a bare year such as "2018", with no season prefix, using the same
                // window rule as randomSeason.
                params.season = "${if (SessionStore.getInt("KEY_RANDOM_LAST_YEAR") > 1) {
                    Random.nextInt(
                            from = NOW_YEAR - SessionStore.getInt("KEY_RANDOM_LAST_YEAR"),
                            until = NOW_YEAR)
                } else LAST_YEAR}"
                params.order = "ranked"

                params.status = if (SessionStore.getBoolean("KEY_RANDOM_NOT_ONGOING")) {
                    "latest,released"
                } else {
                    "latest,ongoing,released"
                }
            }
        }

        return params
    }

    private fun randomSeason(): String {
        // nextInt(0, 4) returns 0 to 3 with equal chance, so each season is picked one time in
        // four.
        val season = when (Random.nextInt(0, 4)) {
            0 -> "winter"
            1 -> "spring"
            2 -> "summer"
            else -> "fall"
        }

        val year = if (SessionStore.getInt("KEY_RANDOM_LAST_YEAR") > 1) {
            Random.nextInt(
                    from = NOW_YEAR - SessionStore.getInt("KEY_RANDOM_LAST_YEAR"),
                    until = NOW_YEAR)
        } else LAST_YEAR

        // Produces strings like "summer_2019".
        return "${season}_${year}"
    }
}
