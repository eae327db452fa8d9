/*
 * Renders BBCode-like markup into a TextView with BbCodeParser and checks the visible text, the
 * clickable spans, the LinkHandler calls they make and the link colour. It also checks that a
 * reused parser keeps no text from an earlier render, and that stripSimpleTags drops bold and
 * italic tags in either case.
 */
package bbcode

import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.solrito.c7j.rec.R

@RunWith(RobolectricTestRunner::class)
class BbCodeParserTest {
    @Test
    fun tagsBecomeColouredLinksThatReachTheLinkHandler() {
        val context = RuntimeEnvironment.getApplication()
        val view = TextView(context)
        val calls = ArrayList<String>()
        val handler = object : LinkHandler {
            override fun openCharacter(id: Int) { calls.add("character $id") }
            override fun openTitle(id: Int, type: Int) { calls.add("title $id $type") }
            override fun openUrl(url: String?) { calls.add("url $url") }
        }
        BbCodeParser().render(context.resources,
            "[anime=5]Naruto[/anime] and [character=7]Risu[/character] " +
                "[poster]https://x.org/p.jpg[/poster]see [url=x.org/a]here[/url].", view, handler, false)

        val text = view.text as Spanned
        // Tags leave only their inner text, and the poster tag leaves nothing, not even its
        // address. The url tag shows its address in place of its label.
        assertEquals("Naruto and Risu see x.org/a.", text.toString())
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
            .sortedBy { text.getSpanStart(it) }.filter { text.getSpanStart(it) < text.getSpanEnd(it) }
        assertEquals(listOf("Naruto", "Risu", "x.org/a"),
            links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        links.forEach { it.onClick(view) }
        assertEquals(listOf("title 5 1", "character 7", "url https://x.org/a"), calls)
        // The first 6 characters are Naruto, which carries a single colour span.
        val anime = text.getSpans(0, 6, ForegroundColorSpan::class.java).single()
        assertEquals(ContextCompat.getColor(context, R.color.color_anime_link), anime.foregroundColor)

        // A parser used again shows only the new text.
        val parser = BbCodeParser()
        parser.render(context.resources, "[anime=5]Naruto[/anime] first", view, handler, false)
        parser.render(context.resources, "[manga=2]Berserk[/manga] second", view, handler, false)
        assertEquals("Berserk second", view.text.toString())
    }

    @Test
    fun simpleTagsGoInEitherCaseAndTheTextStays() {
        assertEquals("Hello world again", BbCodeParser().stripSimpleTags("Hello [B]world[/B] again"))
        assertEquals("Start one then Two end", BbCodeParser().stripSimpleTags("Start [i]one[/i] then [I]Two[/I] end"))
    }
}
