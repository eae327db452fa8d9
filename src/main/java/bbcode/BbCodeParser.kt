/*
 * Turns BBCode-style markup into clickable, colored text in a TextView. render asks detectTag
 * which known tag starts earliest, then passes the line to parseTag for paired tags or
 * parseSingleTag for single tags. Each of these records a TagSpan holding the text before the tag
 * and the text to show for it, and returns the rest of the line for the next round. Once no tag is
 * left, the prefixes and targets are joined in parse order, the leftover text is appended, and the
 * result goes through Html.fromHtml. Each target is then found in order and given a ClickableSpan
 * that routes taps to LinkHandler, plus a color span. The spans list, spoilersEnabled and res
 * persist between calls, so res must be set before any spoiler, reply or ban tag is parsed; render
 * sets it first.
 */
package bbcode

import android.content.res.Resources
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.deeplink.SearchParamsFactory
import app.session.AnalyticsLogger
import org.solrito.c7j.rec.R

class BbCodeParser {

    /**
     * collectSpans appends to this one list and reads all of it, including spans from earlier
     * calls. render starts it afresh, so each text shows only its own spans.
     */
    private val spans = ArrayList<BbCodeParser.TagSpan>()
    /**
     * Set by each render call; while false, spoiler tags render as empty text.
     */
    private var spoilersEnabled = false

    /**
     * Read by parseTag and parseSingleTag to format spoiler, reply and ban text; collectSpans does
     * not set it, so it relies on an earlier render.
     */
    lateinit var res: Resources

    // parse single tag (example [character=228]Risu[/character])
    // return line without parsed tag
    private fun parseTag(line: String, openTag: String, closeTag: String,
                         type: TagType, noContent: Boolean): String {
        // Tags are matched case-insensitively; every caller checks first that openTag is present,
        // so this index is not -1.
        var openTagIndex = line.indexOf(openTag, 0, true)
        // The close tag is searched from the open tag's position, so a close tag standing before
        // it is ignored.
        var closeTagIndex = line.indexOf(closeTag, openTagIndex, true)
        var hasCloseTag: Boolean
        var closeTagLen: Int
        if (closeTagIndex == -1) {
            // close tag not found
            closeTagLen = line.indexOf("]", openTagIndex)
            hasCloseTag = false
        } else {
            // Despite its name, this is the index just past the close tag's "]", where the
            // returned rest begins. In "a [anime=5]X[/anime] b" the close tag starts at 12, its
            // "]" is at 19, and the rest is " b".
            closeTagLen = line.indexOf("]", closeTagIndex) + 1
            hasCloseTag = true
        }

        var startIndex: Int
        var endIndex: Int

        if (hasCloseTag) {
            // The content starts just after the "]" of the open tag and runs to the next "[",
            // which is normally the close tag. In the example above this gives 11 to 12, so the
            // content is "X".
            startIndex = line.indexOf("]", openTagIndex)+1
            endIndex = line.indexOf("[", startIndex)
        } else {
            startIndex = line.indexOf("[", openTagIndex)
            endIndex = line.indexOf("]", openTagIndex)-1
            if (endIndex == -1) {
                endIndex = line.indexOf("]", openTagIndex)
            }
        }

        // The tag's value lies between the first "=" after the open tag and the "]" that ends the
        // open tag, which is 9 to 10 ("5") in the example.
        val numStartIndex = line.indexOf("=", openTagIndex) + 1
        val numEndIndex = if (hasCloseTag) startIndex-1 else line.indexOf("=", openTagIndex)

        // Spoilers always get id 0, and any value that is not a whole number, such as a URL
        // address, also ends as 0 through the catch.
        val id = try {
            if (type == TagType.SPOILER) {
                0
            } else {
                line.substring(numStartIndex, numEndIndex).toInt()
            }
        } catch (exc: Exception) { 0 }

        val target = when (type) {
            // For URL tags the shown text is the address in the open tag, and the content between
            // the tags is dropped: "[url=x]y[/url]" shows "x".
            TagType.URL -> { line.substring(numStartIndex, numEndIndex) }
            TagType.SPOILER -> {
                if (spoilersEnabled) {
                    if (line.substring(startIndex, endIndex).isNotEmpty()) {
                        // Non-empty spoiler content is inserted into the review_spoiler format
                        // string; empty content shows nothing.
                        String.format(res.getString(R.string.review_spoiler), line.substring(startIndex, endIndex))
                    } else ""
                } else ""
            }
            // The match is on "[quote" alone, so both "[quote]" and "[quote=...]" are accepted,
            // and the content is shown in double quotes.
            TagType.QUOTE -> { "\"" + line.substring(startIndex, endIndex) + "\""}
            // [img] and [poster] are rendered with noContent set, so their URLs never reach the
            // displayed text.
            TagType.EXTERNAL_IMAGE, TagType.POSTER -> { if (!noContent) line.substring(startIndex, endIndex) else "" }
            else -> { line.substring(startIndex, endIndex) }
        }

        // Everything after the close tag is returned, and render keeps parsing it.
        val rest = line.substring(closeTagLen, line.length)
        val tag = TagSpan()
        tag.type = type
        tag.id = id
        // The prefix is the plain text before the tag, and render later joins it with the target
        // to rebuild the visible text.
        tag.prefix = line.substring(0, openTagIndex)
        tag.target = target
        spans.add(tag)

        return rest
    }

    // parse tag without closing pair (example [replies=123])
    // return line without parsed tag
    private fun parseSingleTag(line: String, openTag: String, type: TagType): String {
        // For "[replies=123] ok" the value lies between 9 and 12 ("123") and the rest starts at 13
        // (" ok").
        val openTagIndex = line.indexOf(openTag, 0, true)
        val closeTagEndIndex = line.indexOf("]", openTagIndex)+1
        val startIndex = line.indexOf("=", openTagIndex) + 1
        val endIndex = line.indexOf("]", openTagIndex)

        // REPLY keeps id 0 because its value is shown as text instead; for other types a
        // non-numeric value also falls back to 0.
        val id = if (type != TagType.REPLY) {
            try {
                line.substring(startIndex, endIndex).toInt()
            } catch (nfe: NumberFormatException) {
                0}
        } else {
            0
        }

        val target = when (type) {
            TagType.REPLY -> { String.format(res.getString(R.string.review_response), line.substring(startIndex, endIndex)) }
            // A ban tag always shows the same string, and its value is used only as the id.
            TagType.BAN -> res.getString(R.string.review_ban_tag)
            else -> ""
        }
        // IMAGE and POSTER_SINGLE reach here with an empty target, so they add no visible text.
        val rest = line.substring(closeTagEndIndex, line.length)

        val tag = TagSpan()
        tag.type = type
        tag.id = id
        tag.prefix = line.substring(0, openTagIndex)
        tag.target = target
        spans.add(tag)

        return rest
    }

    // type of the tag that comes first in the line
    private fun detectTag(line: String): TagType {
        // Each tag's first position is taken, or Int.MAX_VALUE when the tag is absent, so absent
        // tags can never be the smallest.
        val characterIndex = if (line.contains("[character=", true))
            line.indexOf("[character=", 0, true)
        else
            Int.MAX_VALUE

        val animeIndex = if (line.contains("[anime=", true))
            line.indexOf("[anime=", 0, true)
        else
            Int.MAX_VALUE

        val mangaIndex = if (line.contains("[manga=", true))
            line.indexOf("[manga=", 0, true)
        else
            Int.MAX_VALUE

        val ranobeIndex = if (line.contains("[ranobe=", true))
            line.indexOf("[ranobe=", 0, true)
        else
            Int.MAX_VALUE

        val personaIndex = if (line.contains("[person=", true))
            line.indexOf("[person=", 0, true)
        else
            Int.MAX_VALUE

        val commentIndex = if (line.contains("[comment=", true))
            line.indexOf("[comment=", 0, true)
        else
            Int.MAX_VALUE

        val quoteIndex = if (line.contains("[quote", true))
            line.indexOf("[quote", 0, true)
        else
            Int.MAX_VALUE

        val urlIndex = if (line.contains("[url=", true))
            line.indexOf("[url=", 0, true)
        else
            Int.MAX_VALUE

        val repliesIndex = if (line.contains("[replies=", true))
            line.indexOf("[replies=", 0, true)
        else
            Int.MAX_VALUE

        val imageIndex = if (line.contains("[image=", true))
            line.indexOf("[image=", 0, true)
        else
            Int.MAX_VALUE

        val posterSingleIndex = if (line.contains("[poster=", true))
            line.indexOf("[poster=", 0, true)
        else
            Int.MAX_VALUE

        val posterIndex = if (line.contains("[poster]", true))
            line.indexOf("[poster]", 0, true)
        else
            Int.MAX_VALUE

        val imgIndex = if (line.contains("[img]", true))
            line.indexOf("[/img]", 0, true)
        else
            Int.MAX_VALUE

        val colorIndex = if (line.contains("[color=", true))
            line.indexOf("[/color]", 0, true)
        else
            Int.MAX_VALUE

        val banIndex = if (line.contains("[ban=", true))
            line.indexOf("[ban=", 0, true)
        else
            Int.MAX_VALUE

        val spoilerIndex = if (line.contains("[spoiler=", true))
            line.indexOf("[spoiler=", 0, true)
        else
            Int.MAX_VALUE

        val list = ArrayList<Int>()
        list.addAll(listOf(characterIndex, animeIndex, mangaIndex, ranobeIndex,
                personaIndex, commentIndex, urlIndex, quoteIndex, spoilerIndex,
                repliesIndex, imageIndex, colorIndex, imgIndex, banIndex, posterSingleIndex, posterIndex))
        // After sorting ascending, list[0] is the earliest position of any tag present.
        list.sort()

        return if (list[0] == Int.MAX_VALUE) {
            TagType.NONE
        } else {
            // The first branch whose index equals that position decides the type; absent tags hold
            // Int.MAX_VALUE and cannot match here.
            when(list[0]) {
                characterIndex -> TagType.CHARACTER
                animeIndex -> TagType.ANIME
                mangaIndex -> TagType.MANGA
                ranobeIndex -> TagType.RANOBE
                personaIndex -> TagType.PERSONA
                commentIndex -> TagType.COMMENT
                spoilerIndex -> TagType.SPOILER
                quoteIndex -> TagType.QUOTE
                urlIndex -> TagType.URL
                repliesIndex -> TagType.REPLY
                imageIndex -> TagType.IMAGE
                posterSingleIndex -> TagType.POSTER_SINGLE
                posterIndex -> TagType.POSTER
                colorIndex -> TagType.COLOR
                banIndex -> TagType.BAN
                imgIndex -> TagType.EXTERNAL_IMAGE
                else -> TagType.ELSE
            }
        }
    }

    /**
     * Removes every occurrence of each tag in simpleTags, case-insensitively, from its "[" to the
     * next "]"; for example "[B]hi[/b]" becomes "hi". Text between the tags is kept.
     */
    fun stripSimpleTags(lineIn: String): String {
        var line = lineIn

        for (tagCode in simpleTags.indices) {
            val tag = simpleTags[tagCode]
            while (line.contains(tag, true)) {
                val tagStart = line.indexOf(tag, 0, true)
                // Every entry in simpleTags ends in "]", so this finds the tag's own closing
                // bracket, and tagEnd is always inside the line.
                val tagEnd = line.indexOf("]", tagStart)

                // A tag at position 0 leaves nothing before it.
                val before = if (tagStart > 0) line.substring(0,tagStart) else ""
                val after = if (tagEnd < line.length) line.substring(tagEnd+1, line.length) else ""

                line = "$before$after"
            }
        }

        return line
    }

    /**
     * Runs parseTag for one tag pair over a source that shrinks each time, adding one span per
     * tag. The first malformed tag stops the loop, and spans found up to then are kept.
     */
    fun collectSpans(sourceIn: String, openTag: String, closingTag: String, markerType: TagType): ArrayList<TagSpan> {
        var source = sourceIn
        while (source.contains(openTag, true)) {
            source = try {
                parseTag(source, openTag, closingTag, markerType, false)
            } catch (e: IndexOutOfBoundsException) {
                break
            }
        }

        return spans
    }

    fun parseIdList(sourceIn: String, openTag: String): ArrayList<Int> {
        var source = sourceIn
        val result = arrayListOf<Int>()

        // Reads at most four ids. Each tag cuts the source past its start, so the next search
        // starts after it. An id that is not a number adds nothing.
        for (i in 1..4) {
            if (source.contains(openTag, true)) {
                val startTag = source.indexOf(openTag, 0, true)

                val startIndex = source.indexOf("=", startTag) + 1
                val endIndex = source.indexOf("]", startTag)

                try {
                    result.add(source.substring(startIndex,endIndex).toInt())
                    // On success the source is cut at this "]", so the next search starts after
                    // this tag. For "[anime=1][anime=x][anime=3]" the ids read are 1 and 3: "x"
                    // fails, and the catch cuts past that tag's "[".
                    source = source.substring(endIndex, source.length)
                } catch (e: Exception) {source = source.substring(startTag + 1)}
            }
        }

        return result
    }

    /**
     * Parses source into spans, builds the visible text and sets it on view with clickable
     * regions; enableSpoilers decides whether spoiler text is shown.
     */
    fun render(res: Resources, source: String, view: TextView, linkHandler: LinkHandler, enableSpoilers: Boolean) {
        spoilersEnabled = enableSpoilers
        this.res = res
        spans.clear()
        var line = source

        // Loops until no known tag remains, or until a tag that cannot be parsed stops it below.
        while( detectTag(line) != TagType.NONE ) {

            try {
                when (detectTag(line)) {
                    TagType.CHARACTER -> { line = parseTag(line, "[character=", "[/character]", TagType.CHARACTER, false) }
                    TagType.ANIME -> { line = parseTag(line, "[anime=", "[/anime]", TagType.ANIME, false) }
                    TagType.MANGA -> { line = parseTag(line, "[manga=", "[/manga]", TagType.MANGA, false) }
                    TagType.RANOBE -> { line = parseTag(line, "[ranobe=", "[/ranobe]", TagType.RANOBE, false) }
                    TagType.PERSONA -> { line = parseTag(line, "[person=", "[/person]", TagType.PERSONA, false) }
                    TagType.URL -> { line = parseTag(line, "[url=", "[/url]", TagType.URL, false) }
                    TagType.SPOILER -> { line = parseTag(line, "[spoiler=", "[/spoiler]", TagType.SPOILER, false) }
                    TagType.QUOTE -> { line = parseTag(line, "[quote", "[/quote]", TagType.QUOTE, false) }
                    TagType.COMMENT -> { line = parseTag(line, "[comment=", "[/comment]", TagType.COMMENT, false) }
                    TagType.REPLY -> { line = parseSingleTag(line, "[replies=", TagType.REPLY) }
                    TagType.IMAGE -> { line = parseSingleTag(line, "[image=", TagType.IMAGE) }
                    TagType.EXTERNAL_IMAGE -> { line = parseTag(line, "[img]", "[/img]", TagType.EXTERNAL_IMAGE, true) }
                    TagType.COLOR -> { line = parseTag(line, "[color=", "[/color]", TagType.COLOR, false) }
                    TagType.BAN -> { line = parseSingleTag(line, "[ban=", TagType.BAN) }
                    TagType.POSTER -> { line = parseTag(line, "[poster]", "[/poster]", TagType.POSTER, true) }
                    TagType.POSTER_SINGLE -> { line = parseSingleTag(line, "[poster=", TagType.POSTER_SINGLE) }
                    else -> break
                }
            } catch (e: IndexOutOfBoundsException) {
                // malformed tag: the rest of the line is shown as it is
                break
            }
        }

        // Rebuilds the visible text in parse order. "see [anime=5]X[/anime] b" gives the span
        // ("see ", "X") and leftover " b", so the text is "see X b".
        var prefixLine = ""
        for (tag in spans) {
            prefixLine = prefixLine + tag.prefix + tag.target
        }

        line = prefixLine + line
        var index = 0
        // Html.fromHtml may change the text's length and positions, so spans are placed by
        // searching for each target instead of by computed offsets.
        val html = Html.fromHtml(line)
        val spannable = SpannableString(html)

        for (tag in spans) {
            // Each search starts after the previous span, so a repeated target maps to its
            // successive occurrences in order.
            index = spannable.indexOf(tag.target, index)
            val end = index + tag.target.length

            // One click handler per span, capturing that span's type and id; types without a
            // branch below only log the tap.
            val click = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // The tap is logged for every span type, including those that then do nothing.
                    AnalyticsLogger.logTapInnerLink()
                    when (tag.type) {
                        TagType.CHARACTER -> linkHandler.openCharacter(tag.id)
                        TagType.ANIME -> linkHandler.openTitle(tag.id, SearchParamsFactory.SEARCH_TYPE_ANIME)
                        TagType.MANGA -> linkHandler.openTitle(tag.id, SearchParamsFactory.SEARCH_TYPE_MANGA)
                        TagType.RANOBE -> linkHandler.openTitle(tag.id, SearchParamsFactory.SEARCH_TYPE_RANOBE)
                        TagType.URL -> {
                            if (tag.target.startsWith("http")) {
                                linkHandler.openUrl(tag.target)
                            } else {
                                linkHandler.openUrl("https://${tag.target}")
                            }
                        }
                        // Ban taps open one fixed address whatever the tag's id.
                        TagType.BAN -> linkHandler.openUrl("https://solrito.one/forum/site/79042-pravila-sayta")
                        else -> {}
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Links keep their color but lose the default underline.
                    ds.isUnderlineText = false
                }
            }

            if (index != -1) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
                spannable.setSpan(click, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // ANIME, MANGA and RANOBE share one color, COMMENT and REPLY another, and COLOR
                // and BAN a third; CHARACTER, PERSONA, URL and the rest use color_primary.
                val color = when (tag.type) {
                    TagType.ANIME -> ContextCompat.getColor(view.context, R.color.color_anime_link)
                    TagType.MANGA -> ContextCompat.getColor(view.context, R.color.color_anime_link)
                    TagType.RANOBE -> ContextCompat.getColor(view.context, R.color.color_anime_link)
                    TagType.SPOILER -> ContextCompat.getColor(view.context, R.color.color_spoiler_link)
                    TagType.QUOTE -> ContextCompat.getColor(view.context, R.color.color_quote_link)
                    TagType.COMMENT -> ContextCompat.getColor(view.context, R.color.color_comment_link)
                    TagType.REPLY -> ContextCompat.getColor(view.context, R.color.color_comment_link)
                    TagType.COLOR -> ContextCompat.getColor(view.context, R.color.color_ban)
                    TagType.BAN -> ContextCompat.getColor(view.context, R.color.color_ban)
                    else -> ContextCompat.getColor(view.context, R.color.color_primary)
                }
                spannable.setSpan(ForegroundColorSpan(color), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The next search begins at this span's end.
            index = end
        }

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.text = spannable
    }

    /**
     * NONE is what detectTag returns when no known tag is present, and it ends render's loop.
     */
    enum class TagType {
        NONE,
        CHARACTER,
        ANIME,
        MANGA,
        RANOBE,
        PERSONA,
        URL,
        SPOILER,
        QUOTE,
        COMMENT,
        REPLY,
        IMAGE,
        EXTERNAL_IMAGE,
        COLOR,
        BAN,
        POSTER,
        POSTER_SINGLE,
        ELSE
    }

    /**
     * Inner, so each span holds a reference to its parser. id is the tag's number (0 when
     * absent), prefix is the text before the tag, and target is the text shown for it.
     */
    inner class TagSpan {
        var type = TagType.NONE
        var id = 0
        var target = ""
        var prefix = ""
    }

    companion object {
        /**
         * The formatting tags that stripSimpleTags removes; each is removed completely, so their
         * order makes no difference to the result.
         */
        private val simpleTags = arrayOf(
                "[b]",
                "[/b]",
                "[u]",
                "[/u]",
                "[i]",
                "[/i]",
                "[center]",
                "[/center]",
                "[*]",
                "[list]",
                "[/list]"
        )
    }
}
