package org.solrito.c7j.rec.data.network

import org.solrito.c7j.rec.data.model.AuthBody
import org.solrito.c7j.rec.data.model.AuthInfo
import org.solrito.c7j.rec.data.model.AuthRefreshBody
import org.solrito.c7j.rec.data.model.Calendar
import org.solrito.c7j.rec.data.model.CommentModerate
import org.solrito.c7j.rec.data.model.Genre
import org.solrito.c7j.rec.data.model.Publisher
import org.solrito.c7j.rec.data.model.Related
import org.solrito.c7j.rec.data.model.Review
import org.solrito.c7j.rec.data.model.Role
import org.solrito.c7j.rec.data.model.ScreenShot
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.Studio
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.model.Topic
import org.solrito.c7j.rec.data.model.User
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.data.model.UserRateBody
import org.solrito.c7j.rec.data.model.Waifu
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The web API. Paths are relative to the base URL given in createApi; null query values are left
 * out of the request. Multi-valued filters are comma lists ("tv,movie", "1,2").
 */
interface ApiSolrito {

    /* catalogs */

    @GET("api/genres")
    suspend fun genres(): Response<List<Genre>>

    @GET("api/publishers")
    suspend fun publishers(): Response<List<Publisher>>

    @GET("api/studios")
    suspend fun studios(): Response<List<Studio>>

    @GET("api/calendar")
    suspend fun calendar(@Query("censored") censored: Boolean): Response<List<Calendar>>

    /* auth */

    @POST("oauth/token")
    suspend fun accessToken(@Body body: AuthBody): Response<AuthInfo>

    @POST("oauth/token")
    suspend fun refreshToken(@Body body: AuthRefreshBody): Response<AuthInfo>

    @GET("api/users/whoami")
    suspend fun whoAmI(): Response<User>

    /* title lists */

    @GET("api/animes")
    suspend fun animes(
        @Query("page") page: Long = 1,
        @Query("limit") limit: Int = 50,
        @Query("order") order: String? = null,
        @Query("kind") kind: String? = null,
        @Query("status") status: String? = null,
        @Query("season") season: String? = null,
        @Query("duration") duration: String? = null,
        @Query("rating") rating: String? = null,
        @Query("genre") genre: String? = null,
        @Query("studio") studio: String? = null,
        @Query("franchise") franchise: String? = null,
        @Query("censored") censored: Boolean = true,
        @Query("mylist") myList: String? = null,
        @Query("ids") ids: String? = null,
        @Query("exclude_ids") excludeIds: String? = null,
        @Query("search") search: String? = null
    ): Response<List<SearchResult>>

    @GET("api/mangas")
    suspend fun mangas(
        @Query("page") page: Long = 1,
        @Query("limit") limit: Int = 50,
        @Query("order") order: String? = null,
        @Query("kind") kind: String? = null,
        @Query("status") status: String? = null,
        @Query("season") season: String? = null,
        @Query("duration") duration: String? = null,
        @Query("genre") genre: String? = null,
        @Query("publisher") publisher: String? = null,
        @Query("franchise") franchise: String? = null,
        @Query("censored") censored: Boolean = true,
        @Query("mylist") myList: String? = null,
        @Query("ids") ids: String? = null,
        @Query("exclude_ids") excludeIds: String? = null,
        @Query("search") search: String? = null
    ): Response<List<SearchResult>>

    @GET("api/ranobes")
    suspend fun ranobes(
        @Query("page") page: Long = 1,
        @Query("limit") limit: Int = 50,
        @Query("order") order: String? = null,
        @Query("status") status: String? = null,
        @Query("season") season: String? = null,
        @Query("duration") duration: String? = null,
        @Query("genre") genre: String? = null,
        @Query("publisher") publisher: String? = null,
        @Query("franchise") franchise: String? = null,
        @Query("censored") censored: Boolean = true,
        @Query("mylist") myList: String? = null,
        @Query("ids") ids: String? = null,
        @Query("exclude_ids") excludeIds: String? = null,
        @Query("search") search: String? = null
    ): Response<List<SearchResult>>

    /* one title */

    @GET("api/animes/{id}")
    suspend fun anime(@Path("id") id: Int): Response<Title>

    @GET("api/mangas/{id}")
    suspend fun manga(@Path("id") id: Int): Response<Title>

    @GET("api/ranobes/{id}")
    suspend fun ranobe(@Path("id") id: Int): Response<Title>

    @GET("api/animes/{id}/roles")
    suspend fun animeRoles(@Path("id") id: Int): Response<List<Role>>

    @GET("api/mangas/{id}/roles")
    suspend fun mangaRoles(@Path("id") id: Int): Response<List<Role>>

    @GET("api/ranobes/{id}/roles")
    suspend fun ranobeRoles(@Path("id") id: Int): Response<List<Role>>

    @GET("api/animes/{id}/related")
    suspend fun animeRelated(@Path("id") id: Int): Response<List<Related>>

    @GET("api/mangas/{id}/related")
    suspend fun mangaRelated(@Path("id") id: Int): Response<List<Related>>

    @GET("api/ranobes/{id}/related")
    suspend fun ranobeRelated(@Path("id") id: Int): Response<List<Related>>

    @GET("api/animes/{id}/screenshots")
    suspend fun screenshots(@Path("id") id: Int): Response<List<ScreenShot>>

    @GET("api/animes/{id}/similar")
    suspend fun animeSimilar(@Path("id") id: Int): Response<List<SearchResult>>

    @GET("api/mangas/{id}/similar")
    suspend fun mangaSimilar(@Path("id") id: Int): Response<List<SearchResult>>

    @GET("api/ranobes/{id}/similar")
    suspend fun ranobeSimilar(@Path("id") id: Int): Response<List<SearchResult>>

    @GET("api/animes/{id}/topics")
    suspend fun animeTopics(
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<List<Topic>>

    @GET("api/mangas/{id}/topics")
    suspend fun mangaTopics(
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<List<Topic>>

    @GET("api/ranobes/{id}/topics")
    suspend fun ranobeTopics(
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<List<Topic>>

    @GET("api/characters/{id}")
    suspend fun waifu(@Path("id") id: Int): Response<Waifu>

    /* comments of a topic (a character's thread_id is a topic id too) */

    @GET("api/comments")
    suspend fun getReviews(
        @Query("topic_id") topicId: Int,
        @Query("page") page: Long = 1,
        @Query("limit") limit: Int = 30
    ): Response<List<Review>>

    @POST("api/comments/reports/spoiler")
    suspend fun reportSpoiler(@Body body: CommentModerate): Response<Unit>

    @POST("api/comments/reports/offtopic")
    suspend fun reportOfftopic(@Body body: CommentModerate): Response<Unit>

    @POST("api/comments/reports/summary")
    suspend fun reportSummary(@Body body: CommentModerate): Response<Unit>

    @POST("api/comments/reports/abuse")
    suspend fun reportAbuse(@Body body: CommentModerate): Response<Unit>

    /* user rates */

    @GET("api/users/{user_id}/anime_rates")
    suspend fun getAnimeRates(
        @Path("user_id") userId: Int?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<List<UserRate>>

    @GET("api/users/{user_id}/manga_rates")
    suspend fun getMangaRates(
        @Path("user_id") userId: Int?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<List<UserRate>>

    @POST("api/user_rates")
    suspend fun userRateCreate(@Body body: UserRateBody): Response<UserRate>

    @PATCH("api/user_rates/{id}")
    suspend fun userRateUpdate(@Body body: UserRateBody, @Path("id") rateId: Int?): Response<UserRate>

    @DELETE("api/user_rates/{id}")
    suspend fun userRateDelete(@Path("id") rateId: Int): Response<Unit>
}
