/*
 * Routes VIEW intents to details screens, choosing the screen by the first path segment and
 * pulling a numeric id out of the path. Both title links and character links reset navigation the
 * same way: pop the current destination, navigate to home, then push the details destination with
 * the id in a Bundle, so Back lands on home. When the path holds no digits, the id stays -1 and a
 * toast is shown instead of navigating. The class also opens the app's market page.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import org.solrito.c7j.rec.R

class DeepLinkRouter {

    fun handleIntent(intent: Intent, currentFragment: Fragment) {
        val action = intent.action
        val data = intent.data

        if (Intent.ACTION_VIEW == action && data != null) {
            val pathData = data.path
            // Worked example: for "/animes/123-name" the first digit is at index 8, the substring
            // is "123-name", and takeWhile keeps "123", so the id is 123.
            val start = pathData?.indexOfFirst { it.isDigit() } ?: 0
            // The id is the first run of digits in the path
            val titleId = if (start == -1) -1 else pathData!!.substring(start).takeWhile { it.isDigit() }.toInt()
            // A first segment outside these four cases does nothing, even though an id was parsed.
            when (data.pathSegments?.firstOrNull()) {
                "animes" -> {
                    openTitleDetails(titleId, SearchParamsFactory.SEARCH_TYPE_ANIME, currentFragment)
                }
                "mangas" -> openTitleDetails(titleId, SearchParamsFactory.SEARCH_TYPE_MANGA, currentFragment)
                "ranobes" -> openTitleDetails(titleId, SearchParamsFactory.SEARCH_TYPE_RANOBE, currentFragment)
                "characters" -> {
                    if (titleId == -1) {
                        Toast.makeText(currentFragment.activity, "failed to open that page", Toast.LENGTH_SHORT).show()
                        return
                    }

                    val args = Bundle().apply {
                        putInt("ARG_WAIFU_ID", titleId)
                    }
                    // Pop, then home, then details keeps the back stack to home plus one details
                    // screen, however many links are opened in a row.
                    currentFragment.findNavController().popBackStack()
                    currentFragment.findNavController().navigate(R.id.home_dest)
                    currentFragment.findNavController().navigate(R.id.waifu_details_dest, args)
                }
            }
        }
    }

    /**
     * Opens the app's store page ("Rate us") through a market: URI, as the menu tab does.
     */
    fun openStorePage(activity: FragmentActivity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.solrito.c7j.rec")))
    }

    /**
     * The id -1 is the "no digits found" marker produced by handleIntent.
     */
    private fun openTitleDetails(id: Int, searchType: Int, fragment: Fragment) {
        if (id == -1) {
            Toast.makeText(fragment.activity, "failed to open that page", Toast.LENGTH_SHORT).show()
            return
        }

        val args = Bundle().apply {
            putInt("ARG_SEARCH_TYPE", searchType)
            putInt("ARG_TITLE_ID", id)
        }
        // Same pop, home, details order as the characters route, so Back from a title opened by a
        // link returns home.
        fragment.findNavController().popBackStack()
        fragment.findNavController().navigate(R.id.home_dest)
        fragment.findNavController().navigate(R.id.title_details_dest, args)
    }
}
