/*
 * Checks formatRelativeTime against the app's resources. The text must start with the localised
 * today string for the current time and not for a time one year earlier.
 */
package app.session

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.solrito.c7j.rec.R
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DateFormatterTest {

    @Test
    fun onlyTheSameDateIsToday() {
        val res = RuntimeEnvironment.getApplication().resources
        val today = res.getString(R.string.common_today)
        // A year back keeps the same day and month, so only a year comparison keeps it from
        // counting as today.
        val yearAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis
        assertTrue(DateFormatter().formatRelativeTime(res, System.currentTimeMillis(), true).startsWith(today))
        assertFalse(DateFormatter().formatRelativeTime(res, yearAgo, true).startsWith(today))
    }
}
