/*
 * Turns title and review model fields into display strings and binds some of them straight into a
 * fragment's views. Raw codes for status, type and age rating are mapped to string resources, and
 * anything unrecognised falls back to the shared n/a text. The n/a text is read once at
 * construction. Review timestamps are parsed, shifted and handed to DateFormatter for relative
 * wording. The title language comes from SessionStore.
 */
package app.titles

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import app.deeplink.SearchParamsFactory
import app.session.DateFormatter
import app.session.SessionStore
import com.google.android.material.textview.MaterialTextView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Review
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.ui.view.NotScrollableMaterialTextView

class TitleFormatter(res: Resources) {

    private var resources: Resources = res
    /**
     * This is the fallback used throughout for zero counts and unknown codes.
     */
    private val naText: String = resources.getString(R.string.common_na)

    /**
     * A duration of 0 is treated as unknown. Otherwise 24 becomes "24 " plus the minutes caption.
     */
    fun formatDuration(duration: Int): String {
        return (if (duration == 0) naText else "$duration " + resources.getString(R.string.title_caption_minutes))
    }

    fun bindTitleDetails(searchType: Int, title: Title, fragment: BaseFragment ){
        // Any search type other than anime is shown as manga
        if(searchType != SearchParamsFactory.SEARCH_TYPE_ANIME ) {
                // In this branch the episode and rating views are reused for chapters and volumes,
                // and the duration views are hidden. A count of 0 shows n/a.
                fragment.findChildView<MaterialTextView>(R.id.tvTitleEpisodes).text =
                    (if(title.chapters==0) naText else title.chapters.toString())

                fragment.findChildView<MaterialTextView>(R.id.tvTitleRatingCaption).text =
                    fragment.getString(R.string.title_caption_volumes)
                fragment.findChildView<MaterialTextView>(R.id.tvTitleRating).text =
                    (if(title.volumes==0) naText else title.volumes.toString())

                fragment.findChildView<MaterialTextView>(R.id.tvTitleEpisodesCaption).text =
                    fragment.getString(R.string.title_caption_chapters)

                fragment.findChildView<ImageView>(R.id.ivTitleDuration).visibility = View.GONE
                fragment.findChildView<NotScrollableMaterialTextView>(R.id.tvTitleDuration)
                    .visibility = View.GONE
        }
        else {
            val curProgress = title.episodes ?: 0
            val maxProgress = title.episodesAired ?: 0
            // Null counts become 0. Examples: 12 and 12 give "12", 0 and 0 give n/a, aired 5 of 12
            // gives "5/12", and aired 3 with 0 episodes gives "3/?".
            val progressString = if (maxProgress == curProgress) {
                if (maxProgress != 0) maxProgress.toString()
                else resources.getString(R.string.common_na)
            } else {
                "${if (maxProgress > 0) maxProgress.toString() else "0"}/${if (curProgress != 0) curProgress.toString() else "?"}"
            }

            fragment.findChildView<MaterialTextView>(R.id.tvTitleEpisodes).text = progressString

            // Unknown codes, "none" and a null rating all map to n/a.
            val ratingText = when (title.rating ?: "") {
                "r_plus" -> resources.getString(R.string.title_rating_rplus)
                "rx" -> resources.getString(R.string.title_rating_rx)
                "g" -> resources.getString(R.string.title_rating_g)
                "pg" -> resources.getString(R.string.title_rating_pg)
                "pg_13" -> resources.getString(R.string.title_rating_pg13)
                "r" -> resources.getString(R.string.title_rating_r)
                "nc_17" -> resources.getString(R.string.title_rating_nc17)
                "none" -> resources.getString(R.string.common_na)
                else -> resources.getString(R.string.common_na)
            }
            fragment.findChildView<MaterialTextView>(R.id.tvTitleRating)
                .text = ratingText
        }
    }

    /**
     * A null or empty nickname falls back to the generic user caption followed by the user id, for
     * example "User 17".
     */
    fun reviewAuthor(review: Review): String  =
        "${review.user?.nickname ?: ""}".ifEmpty {"${resources.getString(R.string.common_user)} ${review.userId}"}


    fun reviewLabel(review: Review) : String {
        // The off-topic tag wins over the summary tag, so a review flagged as both shows only the
        // off-topic tag after "#id" and two spaces.
        return "#${review.id}${if (review.isOfftopic == true) "  ${resources.getString(R.string.review_offtop_tag)}" else
            "${if(review.isSummary == true) "  ${resources.getString(R.string.review_review_tag)}" else ""}"}"
    }

    fun reviewDate(review: Review, enabled: Boolean): String {
        val formatter = DateFormatter()
        // The last 6 characters are cut before parsing so the string matches a pattern without a
        // zone. For example, "2021-05-03T10:00:00.000+03:00" becomes "2021-05-03T10:00:00.000".
        // Strings of 6 characters or fewer become empty and fail to parse.
        val date = (review.updatedAt?: "").run {
            if(this.length > 6) this.substring(0, this.length - 6) else ""
        }
        val timeInMillis = try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.GERMANY)
            val mDate: Date?
            try {
                mDate = format.parse(date)
                val calendar: Calendar =
                    Calendar.getInstance ()
                calendar.time = mDate!!
                calendar.timeInMillis -= 1000 * 60 * 60 * 3 // Сдвиг на 3 часа назад, затем локальный часовой пояс
                calendar.timeInMillis += TimeZone.getDefault().getOffset(calendar.timeInMillis)
                calendar.timeInMillis
            } catch (e: Exception) {
                0L
            }
        } catch (e: Throwable){
            0L
        }

        return (if(timeInMillis != 0L) "· ${formatter.formatRelativeTime(resources,timeInMillis,enabled)}" else "")
    }

    /**
     * The season must be empty or start with yyyy-MM-dd. A non-empty string that does not parse
     * throws from this method.
     */
    fun formatReleaseDate(season: String, status: String, listMode:Boolean): String {
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY)
        val calendar: Calendar =
            Calendar.getInstance()
        val date: Date? = if (season.isNotEmpty()) format.parse(season) else null

        // With a date, a list row shows only the year. A detail view of an announced title shows
        // the full dd.MM.yyyy date in the announced template.
        return if (date != null) {
            calendar.time = date
            if (status == "anons") {
                val formatDateTime: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY)
                if(listMode )
                    "${calendar.get(Calendar.YEAR)}"
                else String.format(
                    resources.getString(R.string.title_status_announced),
                    formatDateTime.format(calendar.time))
            } else {
                "${calendar.get(Calendar.YEAR)}"
            }
        } else {
            // Without a date, only an announced title in a detail view gets its own caption. Every
            // other case shows n/a.
            if (status == "anons") {
                if(listMode )
                    naText
                else resources.getString(R.string.title_status_announced_empty)
            } else {
                naText
            }
        }
    }

    /**
     * "released" and "latest" share the same released caption.
     */
    fun statusLabel(status: String ): String = when (status) {
        "released" -> resources.getString(R.string.title_status_released)
        "anons" -> resources.getString(R.string.title_status_announced_empty)
        "latest" -> resources.getString(R.string.title_status_released)
        "ongoing" -> resources.getString(R.string.title_status_ongoing)
        else ->  resources.getString(R.string.common_na)
    }

    /**
     * An empty stored value is handled like "RUSSIAN". Any other value apart from "ENGLISH"
     * throws. In the English case a missing English title becomes n/a, while the native case falls
     * back to the English title, which may be null.
     */
    fun localizedTitle(nativeTitle: String? , englishTitle: String?): String? {
        return when (SessionStore.getString("KEY_TITLES_LANGUAGE")) {
            "ENGLISH" -> if (englishTitle.isNullOrEmpty()) naText else englishTitle
            "RUSSIAN", "" -> if (nativeTitle.isNullOrEmpty()) englishTitle else nativeTitle // Если русского названия нет, берётся английское
            else -> throw Exception("unsupported language")
        }
    }

    /**
     * forTitle picks the title-page captions for the five animated types and the search captions
     * otherwise. The manga-family types map the same way in both branches.
     */
    fun typeLabel( type: String, forTitle: Boolean): String = if(forTitle) {
        when (type) {
            "tv" -> resources.getString(R.string.title_type_tv)
            "movie" -> resources.getString(R.string.title_type_movie)
            "ova" -> resources.getString(R.string.title_type_ova)
            "ona" -> resources.getString(R.string.title_type_ona)
            "special" -> resources.getString(R.string.title_type_special)
            "manga" -> resources.getString(R.string.tuner_manga2)
            "novel" -> resources.getString(R.string.tuner_ranobe)
            "one_shot" -> resources.getString(R.string.tuner_oneshot)
            "doujin" -> resources.getString(R.string.tuner_doujin)
            "manhwa" -> resources.getString(R.string.tuner_manhwa)
            "manhua" -> resources.getString(R.string.tuner_manhua)
            else -> resources.getString(R.string.common_na)
        }
    }
    else  {
    when (type) {
        "tv" -> resources.getString(R.string.search_tv_series)
        "movie" -> resources.getString(R.string.search_movie)
        "ova" -> resources.getString(R.string.search_ova)
        "ona" -> resources.getString(R.string.search_ona)
        "special" -> resources.getString(R.string.search_special)
        "manga" -> resources.getString(R.string.tuner_manga2)
        "novel" -> resources.getString(R.string.tuner_ranobe)
        "one_shot" -> resources.getString(R.string.tuner_oneshot)
        "doujin" -> resources.getString(R.string.tuner_doujin)
        "manhwa" -> resources.getString(R.string.tuner_manhwa)
        "manhua" -> resources.getString(R.string.tuner_manhua)
        else -> resources.getString(R.string.common_na)
    }
}
}
