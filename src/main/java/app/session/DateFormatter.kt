/*
 * Turns text dates and epoch-millisecond timestamps into short display strings. formatDateLabel
 * gives either a lowercased today word or the day plus a month name. formatRelativeTime picks
 * today, yesterday, day and month, or day, month and year, and appends formatTime for the clock
 * part. Month names are indexed by Calendar.MONTH, so the arrays must hold twelve entries, January
 * first.
 */
package app.session

import android.annotation.SuppressLint
import android.content.res.Resources

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import org.solrito.c7j.rec.R

class DateFormatter {

    fun getCurrentTimeInMillis() = System.currentTimeMillis()

    private val MILLIS_PER_YEAR = 365 * 24L * 60 * 60 * 1000
    private val numberFormat = DecimalFormat("#0")

    @SuppressLint("SimpleDateFormat")
    fun formatDateLabel(
        strDate: String,
        monthNames: Array<String>,
        strToday: String,
    ): String {
        return try {
            // Text that does not start with this minute-precision pattern throws ParseException,
            // which the catch turns into an empty string.
            val parseFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.GERMANY)
            val date = parseFormat.parse(strDate)
            val calendar = Calendar.getInstance()
            calendar.time = date!!
            val dayFormat = SimpleDateFormat("dd", Locale.GERMANY)
            val today = Calendar.getInstance()
            // Compares calendar fields rather than the gap in milliseconds, so 23:59 yesterday is
            // not today even if it was a minute ago.
            val isToday = calendar[Calendar.MONTH] == today[Calendar.MONTH]
                    && calendar[Calendar.DATE] == today[Calendar.DATE]
                    && calendar[Calendar.YEAR] == today[Calendar.YEAR]
            return if (isToday) {
                strToday.lowercase(Locale.GERMANY)
            } else {
                // Going through dd and then #0 drops the leading zero, so 05 becomes 5; a date in
                // May gives 5 followed by monthNames[4].
                var strDay = dayFormat.format(calendar.time)
                val intDay = strDay.toInt()
                strDay = numberFormat.format(intDay.toLong())
                "$strDay ${monthNames[calendar[Calendar.MONTH]]}"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formatTime(timestamp: Long, useHours24: Boolean): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.setLenient(true)
        calendar.timeZone = TimeZone.getDefault()
        val str = StringBuilder()
        // Pads minutes to two digits, so 7 becomes 07. Hours are never padded, giving 9:07 in
        // 24-hour mode.
        if (calendar[Calendar.MINUTE] < 10) {
            str.append("0")
        }
        str.append(calendar[Calendar.MINUTE])
        val minute = str.toString()
        return if (useHours24) {
            buildString {
                append(calendar[Calendar.HOUR_OF_DAY])
                append(':')
                append(minute)
            }
        } else {
            // In twelve-hour mode, 13:05 gives 1:05 PM and 00:30 gives 12:30 AM.
            buildString {
                // Calendar.HOUR gives 0 in the noon and midnight hours, shown as 12.
                append(if (calendar[Calendar.HOUR] == 0) 12 else calendar[Calendar.HOUR])
                append(':')
                append(minute)
                append(' ')
                append(if (calendar[Calendar.AM_PM] == Calendar.AM) "AM" else "PM")
            }
        }
    }

    fun formatRelativeTime(resources: Resources, timestamp: Long, useHours24: Boolean): String {
        val now = System.currentTimeMillis()
        var calendar = Calendar.getInstance()
        calendar.timeInMillis = now
        calendar.setLenient(true)
        calendar.timeZone = TimeZone.getDefault()
        // The current day, month and year; the checks below compare them with the timestamp's.
        val dayNow = calendar[Calendar.DAY_OF_MONTH]
        val monthNow = calendar[Calendar.MONTH]
        val yearNow = calendar[Calendar.YEAR]
        calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.setLenient(true)
        calendar.timeZone = TimeZone.getDefault()
        val day = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        // Today
        if (dayNow == day && monthNow == month && yearNow == year) {
            return resources.getString(R.string.common_today) +
                    ", " + formatTime(timestamp, useHours24)
        }
        // Yesterday
        if (((dayNow - day == 1) || (dayNow == 1)) && now - timestamp < (now % 86400000L + 86400000L)) {
            return resources.getString(R.string.common_yesterday) +
                    ", " + formatTime(timestamp, useHours24)
        }
        val months = resources.getStringArray(R.array.month_names)
        // Within the current year the year is left out, as in 5, month name, 14:05. Otherwise the
        // year follows the month name.
        return if (year == yearNow) {
            "$day ${months[month]}, ${formatTime(timestamp, useHours24)}"
        } else {
            "$day ${months[month]} $year, ${formatTime(timestamp, useHours24)}"
        }
    }
}
