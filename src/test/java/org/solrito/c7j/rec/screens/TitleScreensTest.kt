/*
 * Checks the title page, its galleries, comments, similar titles and character page as a user
 * reaches them, mostly through links handed to the activity as if from outside. Tests start with
 * open, which launches at Home and sends a link, and every move is confirmed by waitPage, which
 * needs both the expected fragment class and a resumed page. view, rows and row look only inside
 * the current page's view, so each lookup follows a waitPage. Leaving a page is also checked to
 * drop its LiveData observers.
 */
package org.solrito.c7j.rec.screens

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionStore
import app.titles.AuthState
import app.viewmodel.TitleDetailsViewModel
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.solrito.c7j.rec.AppDriver
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.view.BaseActivity
import org.solrito.c7j.rec.view.fragments.HomeFragment
import org.solrito.c7j.rec.view.fragments.PersonasGalleryFragment
import org.solrito.c7j.rec.view.fragments.ReviewsFragment
import org.solrito.c7j.rec.view.fragments.ScreenShotsFragment
import org.solrito.c7j.rec.view.fragments.SearchResultFragment
import org.solrito.c7j.rec.view.fragments.SimilarFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.fragments.WaifuDetailsFragment
import org.solrito.c7j.rec.view.fragments.WaifusGalleryFragment
import stubserver.StubServer

/**
 * Title page, similar titles, comments, galleries, character page and deep links, used as a user
 * does: links from outside (the app's host; only the path is read), taps, what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TitleScreensTest {

    /**
     * Set by open and by the deep-link test, which replaces it after recreate.
     */
    private lateinit var activity: BaseActivity
    /**
     * A getter, so it always reads the current activity's resources.
     */
    private val res get() = activity.resources

    /**
     * Runs before each test so that dialog can't cover the pages.
     */
    @Before
    fun noEnglishDialog() = SessionStore.putValue("KEY_ENGLISH_DIALOG_ONCE_SHOWN", true)

    /**
     * Runs after each test, stopping the stub server even when an assertion failed partway.
     */
    @After
    fun stopServers() = StubServer.stop()

    @Test
    fun animePageShowsTheTitleAndOpensWhatItLinksTo() {
        open("/animes/1-harbor-lights-patrol")
        // Roles, screenshots and related manga load separately, so all three are awaited before
        // texts are read.
        AppDriver.waitFor { rows(R.id.rvTitleRoles) == 2 && rows(R.id.rvTitleScreenShots) == 3 && rows(R.id.rvTitleRelatedManga) == 1 }
        val texts = AppDriver.texts(view<View>(R.id.contentTitleDetails))
        // The found texts are the failure message, showing what the page did contain.
        assertTrue(texts.toString(), texts.containsAll(listOf(res.getString(R.string.title_type_tv), "2001", "24 min.", "8.12",
            "Released", "962", "PG-13", "Патруль портовых огней", "Harbor Lights Patrol", "Экшен", "Сёнен",
            "Studio: Studio Kairo", "Studio: Studio Hoshizora", "Studio: Lumen Frame")))
        assertEquals(1, rows(R.id.rvTitleRelatedAnime))

        val description = view<TextView>(R.id.tvTitleDescription)
        // The expand button shows only once the description has been laid out.
        AppDriver.waitFor { view<View>(R.id.tvTitleDescriptionExpand).isShown }
        val collapsed = description.height
        view<View>(R.id.tvTitleDescriptionExpand).performClick()
        // The description grows past its collapsed height, and the expand button then hides.
        AppDriver.waitFor { description.height > collapsed }
        assertFalse(view<View>(R.id.tvTitleDescriptionExpand).isShown)
        // The character link opens the character page with id 1.
        link(description, "Томо Минато", WaifuDetailsFragment::class.java)
        assertEquals(1, page().requireArguments().getInt("ARG_WAIFU_ID"))
        back(TitleDetailsFragment::class.java)
        link(view(R.id.tvTitleDescription), "Портовые огни", TitleDetailsFragment::class.java)
        // The title link opens another title page whose arguments carry search type 2 and title id
        // 101.
        assertEquals(listOf(2, 101), listOf(page().requireArguments().getInt("ARG_SEARCH_TYPE"), page().requireArguments().getInt("ARG_TITLE_ID")))
        back(TitleDetailsFragment::class.java)

        // A genre chip opens a search whose params hold that genre's id as a string.
        tap(AppDriver.find(view(R.id.layoutTitleGenres), "Сёнен")!!, SearchResultFragment::class.java)
        assertEquals("27", searchParams().genre)
        back(TitleDetailsFragment::class.java)
        // Studio buttons 1 and 3 lead to studio ids "1" and "5", so a button's slot and the studio
        // id differ.
        for ((studio, id) in listOf(R.id.layoutBtnStudio1 to "1", R.id.layoutBtnStudio3 to "5")) {
            tap(view(studio), SearchResultFragment::class.java)
            assertEquals(id, searchParams().studio)
            back(TitleDetailsFragment::class.java)
        }

        // Galleries: characters, authors, screenshots (all four, the strip shows three).
        for ((button, gallery, list, count) in listOf(
            listOf(R.id.ivTitleCharactersOpen, WaifusGalleryFragment::class.java, R.id.rvWaifusGallery, 2),
            listOf(R.id.btnTitleAuthors, PersonasGalleryFragment::class.java, R.id.rvPersonasGallery, 3),
            listOf(R.id.ivTitleScreenshotsOpen, ScreenShotsFragment::class.java, R.id.rvScreenShotsGallery, 4))) {
            // Each row is a List<Any>, unpacked through component1 to component4, hence the casts;
            // each pass first waits for the title page's lists again, as the loop keeps coming
            // back to it.
            AppDriver.waitFor { rows(R.id.rvTitleRoles) == 2 && rows(R.id.rvTitleScreenShots) == 3 }
            tap(view(button as Int), gallery as Class<*>)
            AppDriver.waitFor { rows(list as Int) == count }
            // a character's tile opens its page
            if (list as Int == R.id.rvWaifusGallery) tap(row(list, 0), WaifuDetailsFragment::class.java).also { back(gallery) }
            back(TitleDetailsFragment::class.java)
        }

        view<View>(R.id.btnTitleShare).performClick()
        // The share button starts a chooser whose EXTRA_INTENT holds the send intent; its text is
        // the name, the original name and the link.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Патруль портовых огней (Harbor Lights Patrol)\nhttps://solrito.one/animes/1-harbor-lights-patrol",
            shared.getStringExtra(Intent.EXTRA_TEXT))
        view<View>(R.id.btnTitleToShiki).performClick()
        // This button opens the same path on SessionStore.host.
        assertEquals(SessionStore.host + "/animes/1-harbor-lights-patrol", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun mangaAndRanobePagesShowChaptersVolumesAndPublishers() {
        open("/mangas/111-kettle-doodles")
        // Waits for the third publisher button, which needs the page fully loaded.
        AppDriver.waitFor { view<View>(R.id.layoutBtnStudio3).isShown }
        val texts = AppDriver.texts(view<View>(R.id.contentTitleDetails))
        assertTrue(texts.toString(), texts.containsAll(listOf("Chapters", "Volumes", "Чайниковые зарисовки",
            "Publisher: Circle Yuzu", "Publisher: Seika Comics", "Publisher: Monthly Blade")))
        // A manga page hides the status and the screenshots heading.
        assertFalse(view<View>(R.id.tvTitleStatus).isShown)
        assertFalse(view<View>(R.id.tvTitleScreenshots).isShown)
        tap(view(R.id.layoutBtnStudio3), SearchResultFragment::class.java)
        // The third publisher leads to publisher id "2", with search type 2.
        assertEquals(listOf("2", 2), listOf(searchParams().publisher, page().requireArguments().getInt("ARG_SEARCH_TYPE")))

        // A ranobe link sent from the manga page; its publisher search carries type 3.
        link("/ranobes/202-ashen-crown", TitleDetailsFragment::class.java)
        AppDriver.waitFor { view<View>(R.id.layoutBtnStudio1).isShown }
        assertTrue(AppDriver.texts(view<View>(R.id.contentTitleDetails)).containsAll(listOf("300", "25", "Publisher: Crown Novels")))
        tap(view(R.id.layoutBtnStudio1), SearchResultFragment::class.java)
        assertEquals(listOf("8", 3), listOf(searchParams().publisher, page().requireArguments().getInt("ARG_SEARCH_TYPE")))
    }

    @Test
    fun adultTitleAsksFirst() {
        // An adult title asks before showing anything.
        open("/animes/17-violet-letters")
        AppDriver.waitFor { shows("Adult content") }
        // Back in that dialog returns to Home.
        tap(dialogOption("Back"), HomeFragment::class.java)
        // Opening the same link again asks again.
        link("/animes/17-violet-letters", TitleDetailsFragment::class.java)
        AppDriver.waitFor { shows("Adult content") }
        // Agreeing opens the title on SessionStore.host in another app.
        dialogOption("I am 18 or older").performClick()
        assertEquals(SessionStore.host + "/animes/17-violet-letters", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun similarTitlesOpenTheirPages() {
        open("/animes/1-harbor-lights-patrol")
        // The similar button works only once the title has loaded.
        AppDriver.waitFor { loaded { title.value != null } }
        tap(view(R.id.layoutBtnSimilar), SimilarFragment::class.java)
        AppDriver.waitFor { rows(R.id.rvSearchByNameResult) > 3 }
        val first = row(R.id.rvSearchByNameResult, 0)
        assertTrue(AppDriver.texts(first).contains("Патруль портовых огней: Красный прилив"))
        // The first similar title opens title id 2.
        tap(first, TitleDetailsFragment::class.java)
        assertEquals(2, page().requireArguments().getInt("ARG_TITLE_ID"))
    }

    @Test
    fun commentsPageLinkAndReportWhenSignedIn() {
        open("/animes/1-harbor-lights-patrol")
        // Signs in after the page opens; the reviews button is tapped only once topics have
        // loaded.
        signIn()
        AppDriver.waitFor { topicsLoaded() }
        // The title page is kept so its observers can be checked after leaving it.
        val title = page()
        tap(view(R.id.layoutBtnReviews), ReviewsFragment::class.java)
        ViewModelProvider(title)[TitleDetailsViewModel::class.java].run {
            // Six LiveData fields of the title page's view model must have no observers tied to
            // it.
            AppDriver.assertObserversGone(title, this.title, roles, related, screenshots, topics, titleLoadState)
        }
        // The first load gives at least 30 comments; scrolling to position 29 loads more, 32 in
        // all.
        AppDriver.waitFor { rows(R.id.rvReviews) >= 30 }
        view<RecyclerView>(R.id.rvReviews).scrollToPosition(29)
        AppDriver.waitFor { rows(R.id.rvReviews) == 32 }

        // Comment 17 (the 17th) links to a site page.
        view<RecyclerView>(R.id.rvReviews).scrollToPosition(16)
        // The link leads outside the app, so no page is awaited; the started activity's data is
        // the link itself.
        link(row(R.id.rvReviews, 16).findViewById(R.id.tvVhReviewBody), "https://example.org", null)
        assertEquals("https://example.org", shadowOf(activity).nextStartedActivity.dataString)

        val reports = (page() as ReviewsFragment).reportAbuseViewModel.status
        var sent = 0
        // Counts successful reports; observeForever needs no lifecycle, so it is removed by hand
        // afterwards.
        val counter = Observer<AuthState> { if (it == AuthState.SUCCESS) sent++ }
        reports.observeForever(counter)
        for ((i, option) in listOf("Abuse", "Off-topic", "Spoiler", "Is a review").withIndex()) {
            // Even passes long-click the row and odd ones tap its report button, so both ways of
            // opening the options are used.
            if (i % 2 == 0) row(R.id.rvReviews, 16).performLongClick()
            else row(R.id.rvReviews, 16).findViewById<View>(R.id.btnVhReviewReport).performClick()
            AppDriver.waitFor { shows(option) }
            dialogOption(option).performClick()
            // Each report must succeed before the next starts, so sent reaches 1, 2, 3, 4 in turn.
            AppDriver.waitFor { sent == i + 1 }
        }
        reports.removeObserver(counter)

        // Comment 5 links to a title.
        val comments = page() as ReviewsFragment
        view<RecyclerView>(R.id.rvReviews).scrollToPosition(4)
        // The link on "Красный прилив" opens title id 2.
        link(row(R.id.rvReviews, 4).findViewById(R.id.tvVhReviewBody), "Красный прилив", TitleDetailsFragment::class.java)
        assertEquals(2, page().requireArguments().getInt("ARG_TITLE_ID"))
        AppDriver.assertObserversGone(comments, comments.reviewsViewModel.reviews, comments.reviewsViewModel.loadState,
            comments.reportAbuseViewModel.status)
        back(ReviewsFragment::class.java)

        // A topic without comments says so.
        link("/animes/2-harbor-lights-patrol-red-tide", TitleDetailsFragment::class.java)
        // On the linked title, topics are awaited before reviews are opened.
        AppDriver.waitFor { topicsLoaded() }
        tap(view(R.id.layoutBtnReviews), ReviewsFragment::class.java)
        // A topic with no comments shows the empty state.
        AppDriver.waitFor { view<View>(R.id.zeroDataReviews).isShown }
        assertTrue(shows("Nothing found"))
    }

    @Test
    fun characterPageShowsItsTitlesWithRolesAndComments() {
        open("/animes/1-harbor-lights-patrol")
        AppDriver.waitFor { rows(R.id.rvTitleRoles) == 2 }
        // The first role opens its character's page.
        tap(row(R.id.rvTitleRoles, 0), WaifuDetailsFragment::class.java)
        // The character's anime and manga lists load separately.
        AppDriver.waitFor { rows(R.id.rvWaifuAnimes) == 2 && rows(R.id.rvWaifuMangas) == 1 }
        val texts = AppDriver.texts(view<View>(R.id.contentWaifuDetails))
        assertTrue(texts.toString(), texts.containsAll(listOf("Томо Минато", "Tomo Minato / 港トモ", "Патруль портовых огней",
            "Портовые огни", "Main character")))

        view<View>(R.id.btnWaifuToShiki).performClick()
        // The button opens the character's page on the site.
        assertEquals("https://solrito.one/characters/1-tomo-minato", shadowOf(activity).nextStartedActivity.dataString)
        view<View>(R.id.btnWaifuShare).performClick()
        // The share text begins with the name and original name, then a line break.
        assertTrue(shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Томо Минато (Tomo Minato)\n"))
        tap(view(R.id.layoutBtnWaifuReviews), ReviewsFragment::class.java)
        // The character has two comments.
        AppDriver.waitFor { rows(R.id.rvReviews) == 2 }
        back(WaifuDetailsFragment::class.java)
        // The character's first manga opens title 101 with search type 2, as the description link
        // did.
        tap(row(R.id.rvWaifuMangas, 0), TitleDetailsFragment::class.java)
        assertEquals(listOf(2, 101), listOf(page().requireArguments().getInt("ARG_SEARCH_TYPE"), page().requireArguments().getInt("ARG_TITLE_ID")))
    }

    @Test
    fun deepLinksOpenTheirPageOverHomeOnceEach() {
        // The activity is built directly rather than through AppDriver.launch, so the stub server
        // is started and the API rebuilt here.
        SessionStore.host = StubServer.start()
        SessionStore.createApi()
        // The link is the launch intent; setup takes the activity through to resumed.
        val controller = Robolectric.buildActivity(BaseActivity::class.java, linkIntent("/mangas/101-harbor-lights")).setup()
        activity = controller.get()
        waitPage(TitleDetailsFragment::class.java)
        assertEquals(101, page().requireArguments().getInt("ARG_TITLE_ID"))
        // Back from a linked page lands on Home.
        back(HomeFragment::class.java)
        // After recreate the same launch intent must not open the title again, so Home is
        // expected.
        controller.recreate()
        activity = controller.get()
        waitPage(HomeFragment::class.java)

        // Later links arrive through onNewIntent.
        link("/characters/2-kai", WaifuDetailsFragment::class.java)
        assertEquals(2, page().requireArguments().getInt("ARG_WAIFU_ID"))
        back(HomeFragment::class.java)
        // Paths that open no page: a forum page, the root, and a type with no id.
        for (path in listOf("/forum/site/79042-rules", "/", "/animes/")) send(path)
        // Lets the sent intents be handled before checking.
        AppDriver.waitFor { true }
        assertEquals(R.id.home_dest, AppDriver.destination(activity))
        // Home stays on top and the failure toast shows.
        assertEquals("failed to open that page", ShadowToast.getTextOfLatestToast())
    }

    // ------------------------------------------------------------------ helpers

    private fun linkIntent(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://solrito.one$path"))

    /** Starts the app at Home, then opens [path] on the site's host as a link from outside. */
    private fun open(path: String) {
        // Launches first, then sends the link, so Home sits under the page.
        activity = AppDriver.launch()
        link(path, TitleDetailsFragment::class.java)
    }

    /**
     * onNewIntent is called through reflection because it is protected on the activity.
     */
    private fun send(path: String) = ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent",
        ClassParameter.from(Intent::class.java, linkIntent(path)))

    private fun link(path: String, page: Class<*>) {
        // Sends the path as a new intent and waits for the given page.
        send(path)
        waitPage(page)
    }

    /** Taps the link on [word] in [text]; waits for [page] when one is to open. */
    private fun link(text: TextView, word: String, page: Class<*>?) {
        // Finds the ClickableSpan covering exactly word, and first throws if none does; calling
        // onClick does what a tap on the link would.
        val spanned = text.text as Spanned
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
            .first { spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)) == word }.onClick(text)
        if (page != null) waitPage(page)
    }

    /**
     * The last dialog held by the activity's dialogController.
     */
    private fun dialogOption(text: String) = AppDriver.find(activity.dialogController.dialogs.last(), text)!!

    private fun page() = AppDriver.page(activity)

    /**
     * Both the class and the resumed state are required, so a page still coming in doesn't count.
     */
    private fun waitPage(page: Class<*>) = AppDriver.waitFor { page.isInstance(page()) && page().isResumed }

    /**
     * Lookups stay inside the current page's view, so the same ids on pages behind it don't match.
     */
    private fun <T : View> view(id: Int): T = page().requireView().findViewById(id)

    /**
     * The adapter's full item count, 0 while no adapter is set; it counts all items, not only
     * laid-out rows.
     */
    private fun rows(id: Int) = view<RecyclerView>(id).adapter?.itemCount ?: 0

    private fun row(list: Int, position: Int): View {
        // Waits for a holder to be bound at that position before returning its row.
        AppDriver.waitFor { view<RecyclerView>(list).findViewHolderForAdapterPosition(position) != null }
        return view<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Searches the activity window's views for the text.
     */
    private fun shows(text: String) = AppDriver.find(activity.window.decorView, text) != null

    /** What the title page shows has arrived ([what] of its view model), so its buttons are wired. */
    private fun loaded(what: TitleDetailsViewModel.() -> Boolean) =
        (page() as? TitleDetailsFragment)?.let { ViewModelProvider(it)[TitleDetailsViewModel::class.java].what() } == true

    /**
     * loaded is false whenever the current page isn't a title page; here both the title and a
     * non-empty topics list are required.
     */
    private fun topicsLoaded() = loaded { title.value != null && topics.value?.isNotEmpty() == true }

    private fun tap(view: View, page: Class<*>) {
        view.performClick()
        waitPage(page)
    }

    private fun back(page: Class<*>) {
        // After pressing back, waits for the given page to be resumed.
        activity.onBackPressed()
        waitPage(page)
    }

    /**
     * The search page's params arrive as JSON in its arguments, and Gson reads them back.
     */
    private fun searchParams() = Gson().fromJson(page().requireArguments().getString("ARG_SEARCH_PARAMS"), SearchParams::class.java)

    private fun signIn() = AppDriver.signIn()
}
