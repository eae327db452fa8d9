/*
 * Pins the user-facing text from DateFormatter and TitleFormatter with the default English
 * resources: clock times, date labels, kind and status labels, release dates and durations.
 */
package app.titles

import app.session.DateFormatter
import java.util.Calendar
import org.solrito.c7j.rec.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FormattersTest {

    private val res = RuntimeEnvironment.getApplication().resources

    @Test
    fun timesAndDateLabels() {
        val dates = DateFormatter()
        // Calendar months count from 0, so 1 is February; 21:07 is expected as 9:07 PM with the
        // flag false.
        assertEquals("9:07 PM", dates.formatTime(Calendar.getInstance().apply { set(2021, 1, 15, 21, 7) }.timeInMillis, false))

        val months = res.getStringArray(R.array.month_names)
        assertEquals("5 February", dates.formatDateLabel("2021-02-05T10:00+03:00", months, "Today"))
        // %tF gives the date as yyyy-MM-dd and %<tR reuses the same calendar for HH:mm, giving a
        // timestamp for now with no offset.
        val today = String.format("%tFT%<tR", Calendar.getInstance())
        assertEquals("today", dates.formatDateLabel(today, months, "Today"))
    }

    @Test
    fun kindsStatusesAndReleaseDates() {
        val f = TitleFormatter(res)
        assertEquals(listOf("TV", "TV series", "One-shot", "n/a"),
            listOf(f.typeLabel("tv", true), f.typeLabel("tv", false), f.typeLabel("one_shot", false), f.typeLabel("x", true)))
        assertEquals(listOf("Released", "Released", "Announced", "n/a"),
            listOf(f.statusLabel("latest"), f.statusLabel("released"), f.statusLabel("anons"), f.statusLabel("")))
        // An announced date shown in full reads day.month.year, and with the flag true only the
        // year remains. An empty date falls back to the status label or n/a.
        assertEquals("Announced for 01.07.2021", f.formatReleaseDate("2021-07-01", "anons", false))
        assertEquals(listOf("2021", "Announced", "n/a", "2001"), listOf(
            f.formatReleaseDate("2021-07-01", "anons", true), f.formatReleaseDate("", "anons", false),
            f.formatReleaseDate("", "released", true), f.formatReleaseDate("2001-10-06", "released", true)))
        assertEquals(listOf("n/a", "24 min."), listOf(f.formatDuration(0), f.formatDuration(24)))
    }
}
