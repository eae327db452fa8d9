/*
 * Runs the detail page for one title of the type given by ARG_SEARCH_TYPE, loading its parts
 * through TitleDetailsViewModel and filling each section of the layout as its data arrives.
 * onViewCreated reads the arguments, registers the observers, creates the empty adapters and
 * starts the loads. onTitleLoaded then either stops at an adult-content dialog or binds the
 * header, description, genre chips, list button and studio or publisher buttons. The user's list
 * entry is kept in userRate: the bottom-sheet picker changes its status and asks
 * UserRatesViewModel for an update, and the update and rate observers relabel the list button
 * afterwards.
 */
package org.solrito.c7j.rec.view.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RelatedAdapter
import app.adapter.ScreenShotAdapter
import app.adapter.WaifuAdapter
import app.dialog.DialogController
import app.listeners.FilterClickListener
import app.listeners.NavigationClickListener
import app.listeners.FragmentClickHandler
import app.listeners.FragmentDataObserver
import app.listeners.FragmentListObserver
import app.listeners.FragmentObserver
import app.listeners.FragmentStateObserver
import app.listeners.GenreTitleClickListener
import app.listeners.ItemActionClickListener
import app.listeners.LoadStateObserver
import app.listeners.ProgressStateObserver
import app.listeners.PublisherClickListener
import app.listeners.ReviewClickListener
import app.listeners.StudioOrRateUsClickListener
import app.listeners.StudioWaifuClickListener
import app.listeners.TitleActionClickListener
import app.listeners.TitlePublisherClickListener
import app.listeners.TitleSectionClickListener
import app.listeners.TitleShareListener
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.AuthState
import app.titles.WatchStatus
import app.viewmodel.TitleDetailsViewModel
import app.viewmodel.UserRatesViewModel
import bbcode.BbCodeParser
import bbcode.LinkHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import kotlin.math.roundToInt
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Related
import org.solrito.c7j.rec.data.model.Role
import org.solrito.c7j.rec.data.model.ScreenShot
import org.solrito.c7j.rec.data.model.Topic
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.view.ui.view.ChipXView
import org.solrito.c7j.rec.view.ui.view.FramedButtonView
import org.solrito.c7j.rec.view.ui.view.NotScrollableMaterialTextView
import org.solrito.c7j.rec.view.ui.view.PlayListStateView
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

/**
 * Besides being the page, it is handed as the link handler to the BB code renderer in
 * loadDescription and to both RelatedAdapter instances. The two overrides near the end route those
 * taps to character and title navigation.
 */
class TitleDetailsFragment : BaseFragment(R.layout.frag_title_details), LinkHandler {

    /**
     * Built anew each time the picker opens in onUserRateClick, so it is only initialized after
     * the first open.
     */
    lateinit var bottomSheet: BottomSheetDialog

    /**
     * Set first in onTitleLoaded, before the adult check, because HentaiAction reads its url and
     * onUserRateClick passes it to createPlannedRate. Reading it before any title has arrived
     * throws.
     */
    lateinit var thisTitle: Title
    /**
     * These four picker buttons are assigned each time onUserRateClick inflates the bottom sheet.
     * selectButton and the four status click handlers read all of them, so those must only run
     * after the sheet has been built at least once.
     */
    lateinit var btnWant: PlayListStateView
    lateinit var btnWatching: PlayListStateView
    lateinit var btnWatched: PlayListStateView
    lateinit var btnDropped: PlayListStateView
    private lateinit var adapterScreenShots: ScreenShotAdapter
    private lateinit var userRatesViewModel: UserRatesViewModel
    private lateinit var adapterWaifus: WaifuAdapter
    private lateinit var titleDetailsViewModel: TitleDetailsViewModel
    private lateinit var adapterRelatedAnime: RelatedAdapter
    private lateinit var adapterRelatedManga: RelatedAdapter

    /**
     * Null until the picker opens. onAuthStateChanged uses a safe call, so state changes before
     * then only relabel the list button.
     */
    private var progressBar: ProgressBar? = null
    // Genres that mark a title as hentai
    private val adultGenreIds = arrayListOf(59, 12, 75, 34, 65, 33)
    /**
     * The list entry the picker edits. onTitleLoaded sets it to the matching entry or to an empty
     * UserRate(). A null id makes onUserRateClick create a planned entry instead of opening the
     * picker.
     */
    private var userRate: UserRate? = null
    /**
     * Holds the full list while the adapter shows only the first three, so opening the gallery
     * passes all of them. Only this class can replace it.
     */
    var screenShots: List<ScreenShot> = mutableListOf()
        private set
    /**
     * Filled by onRolesLoaded from the same role list; a role with both a person and a character
     * lands in both lists.
     */
    private var personRoles: List<Role> = mutableListOf()
    private var characterRoles: List<Role> = mutableListOf()
    /**
     * Replaced only when a non-empty list arrives, so an empty emission keeps the earlier topics.
     */
    private var topics: List<Topic> = mutableListOf()

    /**
     * Called from the title observer on each emission with the search type captured in
     * onViewCreated. Adult titles only log and show the dialog. Every other title fills all header
     * sections, the genre chips, the list button and up to three studio or publisher buttons, and
     * runs the first-load fade once.
     */
    @SuppressLint("SetTextI18n")
    fun onTitleLoaded(searchType: Int, title: Title) {
        thisTitle = title
        // True when any id in adultGenreIds equals the id of any genre. Null genres or null
        // entries count as no match. Example: genre ids [1, 12] match because 12 is in the list;
        // [1, 2] do not.
        val isHentai = adultGenreIds.any { id -> title.genres?.any { it?.id == id } == true }
        if (isHentai) {
            AnalyticsLogger.logTapIsHentaiFound()
            // HentaiAction decides what the two dialog options do; thisTitle is already set for
            // its url.
            dialogController().showDialog(DialogController.DialogType.HENTAI, HentaiAction(this))
            // The page stays unbound; the zero-data view keeps a way back when the dialog is
            // dismissed without a choice.
            Handler(Looper.getMainLooper()).post {
                // The view is read again inside the posted block because it runs later and may be
                // gone by then.
                view?.findViewById<ZeroDataView>(R.id.zeroDataTitleDetails)?.apply {
                    visibility = View.VISIBLE
                    show(this@TitleDetailsFragment, getString(R.string.dialog_hentai_content), R.mipmap.ok_zerotwo2, true, false)
                }
            }
        } else {
            // Hides the placeholder layout now that real content is about to be bound.
            requireView().findViewById<View>(R.id.contentTitleDetailsStub).setVisibility(View.GONE)
            val poster = requireView().findViewById<ImageView>(R.id.ivTitlePoster)

            // CenterCrop runs before RoundedCorners(4), so the corners are rounded on the already
            // cropped bitmap.
            val requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(4))
            val configBuilder = DrawableCrossFadeFactory.Builder()
            configBuilder.setCrossFadeEnabled(true)
            val imageConfig = configBuilder.build()
            // The image address is the session host followed by the title's original image path.
            val requestBuilder = Glide.with(this)
                .load(SessionStore.host + title.image?.original).apply(requestOptions)
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade(imageConfig))
            requestBuilder.into(poster)
            requireView().findViewById<MaterialTextView>(R.id.tvTitleType)
                .setText(titleFormatter().typeLabel(title.kind ?: "", true))
            requireView().findViewById<MaterialTextView>(R.id.tvTitleSeason)
                .setText(titleFormatter().formatReleaseDate(title.airedOn ?: "", title.status ?: "", true))
            titleFormatter().bindTitleDetails(searchType, title, this)
            requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvTitleCaption)
            .setText(titleFormatter().localizedTitle(title.russian ?: "", title.name ?: ""))
    
            // The subtitle is hidden when titles are shown in English
            if (SessionStore.getString("KEY_TITLES_LANGUAGE") == "ENGLISH") {
            requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvSubTitleCaption).setVisibility(View.GONE)
            }
            requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvSubTitleCaption)
                .setText(title.name)
            requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvTitleDuration)
                .setText(titleFormatter().formatDuration(title.duration ?: 0))
            // An empty, null, "0" or "0.0" score shows common_na; any other string is shown as it
            // is, for example "7.8".
            requireView().findViewById<MaterialTextView>(R.id.tvTitleScore)
                .setText(if (title.score == "" || title.score == "0" || title.score == "0.0" || title.score == null) getString(
                    R.string.common_na
                ) else title.score)
            // Titles with status "anons" show the release date in the status field. Others show
            // the status label, and an empty or null status hides the view.
            if (title.status == "anons") {
                requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvTitleStatus)
                .setText(titleFormatter().formatReleaseDate(title.airedOn ?: "", title.status ?: "", false))
            } else {
                // statusLabel is called even for an empty status, but its result is only used when
                // the status has text.
                val statusText = titleFormatter().statusLabel(title.status ?: "")
                if (!title.status.isNullOrEmpty()) {
                    requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvTitleStatus)
                        .setText(statusText)
                } else requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvTitleStatus).visibility = View.GONE
            }


            // A null description becomes empty, which hides both the caption and the text view.
            val description = title.description ?: ""
            if (description.isEmpty()) {
                requireView().findViewById<MaterialTextView>(R.id.tvTitleCaptionDescription)
                    .setVisibility(View.GONE)
                requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvTitleDescription)
                    .setVisibility(View.GONE)
            } else {
                loadDescription(
                    description,
                    requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvTitleDescription)
                )
            }
            // Posted so the check runs after the text view has been laid out; before that its
            // layout is null and isCut would be false. Example: maxLines 5 and 8 laid-out lines
            // means the text is cut; 3 lines with no ellipsis hides the button.
            requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvTitleDescription)
                .post {
                    // The expand button shows only while the collapsed description is cut short.
                    // Rendered (spanned) text is laid out in full, so it is cut when it has more
                    // lines than shown; plain text gets an ellipsis on its last line.
                    val tvDescription = view?.findViewById<NotScrollableMaterialTextView>(R.id.tvTitleDescription)
                    val layout = tvDescription?.layout
                    val isCut = layout != null && layout.lineCount > 0 && (layout.lineCount > tvDescription.maxLines ||
                        layout.getEllipsisCount(layout.lineCount - 1) > 0)
                    view?.findViewById<MaterialTextView>(R.id.tvTitleDescriptionExpand)?.visibility =
                        if (isCut) View.VISIBLE else View.GONE
                }
            // The listener receives the same description string that was rendered above.
            requireView().findViewById<MaterialTextView>(R.id.tvTitleDescriptionExpand)
                .setOnClickListener(
                    ReviewClickListener(this, description, title, 0)
                )
            requireView().findViewById<FramedButtonView>(R.id.layoutBtnReviews)
                .setOnClickListener(TitleSectionClickListener(this, 1))
            // The first string is upper-cased and the second lower-cased with a fixed locale, so
            // casing does not follow the device locale. The two parts are joined by a line break.
            val reviewsText =
                getString(R.string.title_btn_reviews1).uppercase(Locale.GERMANY) + "\n" + getString(
                    R.string.title_btn_reviews2
                ).lowercase(Locale.GERMANY)
            loadImageResource(
                R.mipmap.ok_first,
                requireView().findViewById<FramedButtonView>(R.id.layoutBtnReviews)
                .setLabel(reviewsText)
            )
            // MANGA and NOVEL get their own labels; every other search type, ANIME included, gets
            // the anime label.
            val related = requireView().findViewById<FramedButtonView>(R.id.layoutBtnSimilar)
            loadImageResource(
                R.mipmap.ok_senko2, related.setLabel(
                getString(
                    when (searchType) {
                        MANGA -> R.string.title_btn_similar_manga
                        NOVEL -> R.string.title_btn_similar_ranobe
                        else -> R.string.title_btn_similar_anime
                    }
                )
                )
            )
            setTintedDrawable(
                R.mipmap.baseline_share_black_36dp,
                requireView().findViewById<AppCompatTextView>(R.id.btnTitleShare)
            )
            setTintedDrawable(
                R.mipmap.baseline_playlist_add_black_36dp,
                requireView().findViewById<AppCompatTextView>(R.id.btnTitleUserRate)
            )

            setTintedDrawable(
                R.mipmap.baseline_group_black_36dp,
                requireView().findViewById<NotScrollableMaterialTextView>(R.id.btnTitleAuthors)
            )
            setTintedDrawable(
                R.mipmap.baseline_language_black_36dp, requireView()
                .findViewById<NotScrollableMaterialTextView>(R.id.btnTitleToShiki)
            )
            // Read once here for the chip constructors below.
            val context: Context? = getContext()
            // This is 8 dp in pixels. At density 2.625 it gives 21 px, extraPadding 32 (31.5
            // rounded) and margin 10.
            val padding =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, requireContext().resources.displayMetrics)
                    .toInt()
            val extraPadding: Int = (padding * 1.5).roundToInt()
            val margin: Int = padding / 2
            // Row direction with wrapping and start alignment makes the chips flow left to right
            // and break onto new lines.
            val flexBox = requireView().findViewById<FlexboxLayout>(R.id.layoutTitleGenres)
            flexBox.justifyContent = JustifyContent.FLEX_START
            flexBox.flexWrap = FlexWrap.WRAP
            flexBox.alignItems = AlignItems.FLEX_START
            flexBox.flexDirection = FlexDirection.ROW
            // Cleared so that a repeated title emission does not add a second set of chips.
            if (flexBox.childCount > 0) {
                flexBox.removeAllViews()
            }
            // One chip per genre entry, labelled with its russian name. A null entry still gets a
            // chip, and its text is null.
            for (item in title.genres.orEmpty()) {
                val chip = ChipXView(context as Context, null, R.style.Chip)
                chip.setText(item?.russian)
                chip.setChecked(false)
                // The wrap-content params are copied into MarginLayoutParams to set the margins
                // and then wrapped back into flexbox params. With the numbers above, that gives 10
                // px side margins and 21 px top and bottom margins.
                chip.setLayoutParams(FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                val layoutParamsMlp = chip.getLayoutParams()
                val layoutParams = ViewGroup.MarginLayoutParams(layoutParamsMlp)
                layoutParams.setMargins(margin, padding, margin, padding)

                chip.setLayoutParams(FlexboxLayout.LayoutParams(layoutParams))
                val layoutParamsFlexItemOld =
                    chip.getLayoutParams() as FlexboxLayout.LayoutParams
                // Zero grow and shrink keep each chip at its own measured width instead of
                // stretching or squeezing it to fill a row.
                layoutParamsFlexItemOld.flexGrow = 0f
                layoutParamsFlexItemOld.flexShrink = 0f
                chip.setLayoutParams(layoutParamsFlexItemOld)
                // The inner padding is wider at the sides than at the top and bottom, for example
                // 32 px and 21 px.
                chip.setPadding(extraPadding, padding, extraPadding, padding)
                chip.setOnClickListener(GenreTitleClickListener(this, item, searchType, title))
                flexBox.addView(chip)
            }
            // The first lookup only sets the button state, the second one keeps the rate for editing
            val foundRate: UserRate? = when (searchType) {
                // For MANGA, entries of kind "novel" are skipped; NOVEL requires that kind. Any
                // other search type logs, shows a toast and yields null.
                ANIME -> SessionStore.getUserRates().animes.firstOrNull { ur -> ur.anime?.id == title.id }
                MANGA -> SessionStore.getUserRates().mangas.firstOrNull { ur ->
                    ur.manga?.id == title.id && ur.manga?.kind != "novel"
                }
                NOVEL -> SessionStore.getUserRates().ranobe.firstOrNull { ur ->
                    ur.manga?.id == title.id && ur.manga?.kind == "novel"
                }
                else -> {
                    AnalyticsLogger.logBrokenSearchTypeAtTitle()
                    dialogController()
                        .showToast(getString(R.string.common_internal_error))
                    null
                }
            }
            // Maps the entry's status string to a button state. Example: "on_hold" gives ON_HOLD;
            // a null entry or an unknown string gives NOT_IN_LIST.
            applyUserRateState(
                searchType, when (foundRate?.status) {
                    "completed" -> WatchStatus.COMPLETE
                    "on_hold" -> WatchStatus.ON_HOLD
                    "planned" -> WatchStatus.PLANNED
                    "watching" -> WatchStatus.WATCHING
                    "rewatching" -> WatchStatus.REWATCHING
                    "dropped" -> WatchStatus.DROPPED
                    else -> WatchStatus.NOT_IN_LIST
                }
            )
            // The three known types always leave userRate non-null here, either the found entry or
            // an empty UserRate(). An unknown type leaves userRate as it was.
            when (searchType) {
                ANIME -> {
                    userRate = SessionStore.getUserRates().animes
                        .firstOrNull { ur -> ur.anime?.id == title.id } ?: UserRate()
                }
                MANGA -> {
                    userRate = SessionStore.getUserRates().mangas
                        .firstOrNull { ur -> ur.manga?.id == title.id } ?: UserRate()
                }
                NOVEL -> {
                    userRate = SessionStore.getUserRates().ranobe.firstOrNull { ur ->
                        ur.manga?.id == title.id && ur.manga?.kind == "novel"
                    } ?: UserRate()
                }
                else -> {
                    dialogController().showToast(getString(R.string.common_internal_error))
                    AnalyticsLogger.logBrokenSearchTypeAtTitle()
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.btnTitleUserRate)
                .setOnClickListener(
                ItemActionClickListener(this, title, searchType, 0)
            )
            requireView().findViewById<AppCompatTextView>(R.id.btnTitleShare).setOnClickListener(
                TitleShareListener(title, this, 0)
            )
            // Opens the title's page at the session host and logs the tap.
            requireView().findViewById<NotScrollableMaterialTextView>(R.id.btnTitleToShiki)
                .setOnClickListener {
                    openUrl(SessionStore.host + title.url)
                    AnalyticsLogger.logTapToShiki()
                }
            requireView().findViewById<NotScrollableMaterialTextView>(R.id.btnTitleAuthors)
                .setOnClickListener { onAuthorsClick() }
            requireView().findViewById<MaterialTextView>(R.id.tvTitleCaptionCharacters)
                .setOnClickListener(NavigationClickListener(this, 5))
            requireView().findViewById<ImageView>(R.id.ivTitleCharactersOpen)
                .setOnClickListener(
                TitleSectionClickListener(this, 0)
            )
            requireView().findViewById<MaterialTextView>(R.id.tvTitleScreenshots)
                .setOnClickListener(
                FragmentClickListener(this, 2)
            )
            requireView().findViewById<ImageView>(R.id.ivTitleScreenshotsOpen).setOnClickListener(
                FragmentClickHandler(this, 4)
            )
            requireView().findViewById<FramedButtonView>(R.id.layoutBtnSimilar)
                .setOnClickListener(TitlePublisherClickListener(this, title, searchType, 0))
            // The fade runs only while loading is false, and loading is then set to true, so later
            // title emissions do not fade again. A null value skips the fade.
            if (titleDetailsViewModel.loading.value == false) {
                titleDetailsViewModel.loading.postValue(true)
                // Fades the whole content layout in over 700 ms.
                fadeIn(
                    requireView().findViewById<ConstraintLayout>(R.id.contentTitleDetails), 700L
                )
            }
            // ANIME fills the three buttons from studios and the other types fill them from
            // publishers. Only the first three entries are used. Buttons without an entry keep the
            // visibility they already have, so two studios show buttons 1 and 2 only.
            if (searchType == ANIME) {
                if (!title.studios.isNullOrEmpty()) {
                    // The label is the title_btn_studio string directly followed by the studio's
                    // name.
                    val studioText1 =
                        getString(R.string.title_btn_studio) + title.studios?.get(0)?.name

                    requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio1)
                        .setOnClickListener(StudioWaifuClickListener(this, title, 0))
                    requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio1)
                    .setVisibility(View.VISIBLE)
                    loadImageResource(
                        R.mipmap.ok_darkness, requireView().findViewById<FramedButtonView>(
                        R.id.layoutBtnStudio1
                    ).setLabel(studioText1)
                    )
                    if ((title.studios?.size ?: 0) > 1) {
                        val studioText2 =
                            getString(R.string.title_btn_studio) + title.studios?.get(1)?.name

                        requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio2)
                            .setOnClickListener(StudioOrRateUsClickListener(this, title, 0))
                        requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio2)
                        .setVisibility(View.VISIBLE)
                        loadImageResource(
                            R.mipmap.ok_raphi, requireView().findViewById<FramedButtonView>(
                            R.id.layoutBtnStudio2
                        ).setLabel(studioText2)
                        )
                    }
                    if ((title.studios?.size ?: 0) > 2) {
                        val studioText3 =
                            getString(R.string.title_btn_studio) + title.studios?.get(2)?.name

                        requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio3)
                            .setOnClickListener {
                                // The third studio button navigates straight to that studio's id
                                // and logs the tap, without a listener class.
                                navigateToStudio(title.studios?.get(2)!!.id!!)
                                AnalyticsLogger.logTapMoreFromStudio()
                            }
                        requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio3)
                        .setVisibility(View.VISIBLE)
                        loadImageResource(
                            R.mipmap.ok_senko2, requireView().findViewById<FramedButtonView>(
                            R.id.layoutBtnStudio3
                        ).setLabel(studioText3)
                        )
                    }
                }
            } else {
                if (!title.publishers.isNullOrEmpty()) {
                    // Same pattern as the studio buttons, with the title_btn_publisher prefix and
                    // a different listener class for each of the three buttons.
                    val publisherText1 =
                        getString(R.string.title_btn_publisher) + title.publishers?.get(0)?.name
                    requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio1)
                        .setOnClickListener(
                        TitleActionClickListener(this, title, searchType, 0)
                    )
                    requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio1)
                    .setVisibility(View.VISIBLE)
                    loadImageResource(
                        R.mipmap.ok_darkness, requireView().findViewById<FramedButtonView>(
                        R.id.layoutBtnStudio1
                    ).setLabel(publisherText1)
                    )
                    if ((title.publishers?.size ?: 0) > 1) {
                        val publisherText2 =
                            getString(R.string.title_btn_publisher) + title.publishers?.get(1)?.name
                        requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio2)
                            .setOnClickListener(
                            TitlePublisherClickListener(this, title, searchType, 1)
                        )
                        requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio2)
                        .setVisibility(View.VISIBLE)
                        loadImageResource(
                            R.mipmap.ok_raphi, requireView().findViewById<FramedButtonView>(
                            R.id.layoutBtnStudio2
                        ).setLabel(publisherText2)
                        )
                    }
                    if ((title.publishers?.size ?: 0) > 2) {
                        val publisherText3 =
                            getString(R.string.title_btn_publisher) + title.publishers?.get(
                                2
                            )?.name
                        requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio3)
                            .setOnClickListener(
                            PublisherClickListener(this, title, searchType)
                        )
                        requireView().findViewById<FramedButtonView>(R.id.layoutBtnStudio3)
                        .setVisibility(View.VISIBLE)
                        loadImageResource(
                            R.mipmap.ok_mikasa1, requireView().findViewById<FramedButtonView>(
                            R.id.layoutBtnStudio3
                        ).setLabel(publisherText3)
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores the scroll offset in scrollY so onResume can restore it after the fragment is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        // LiveData.postValue delivers the stored offset on the main thread later, not at once.
        titleDetailsViewModel.scrollY.postValue(
        requireView().findViewById<NestedScrollView>(R.id.titleDetailsNestedScrollView).getScrollY()
        )
    }

    /**
     * Scrolls the nested scroll view back to the stored vertical offset; the horizontal offset is
     * always 0.
     */
    override fun onResume() {
        super.onResume()
        // scrollY must hold a value before the first onResume, or the non-null assertion
        // throws.
        requireView().findViewById<NestedScrollView>(R.id.titleDetailsNestedScrollView)
            .scrollTo(0, titleDetailsViewModel.scrollY.value!!)
    }

    /**
     * The observers are registered before the loads start. The title, roles, related and topics
     * loads always run; screenshots load only for ANIME, and the other types hide their three
     * views instead.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the type falls back to DEFAULT_TYPE (0) and the id is null.
        // Bundle.getInt returns 0 for a missing key, so a bundle without these keys gives 0, not
        // null.
        val searchType = arguments?.getInt("ARG_SEARCH_TYPE") ?: DEFAULT_TYPE
        val titleId: Int? = arguments?.getInt("ARG_TITLE_ID")
        // Scoped to this fragment, so the view model and its scrollY and loading values outlive a
        // recreated view within the same fragment.
        titleDetailsViewModel = ViewModelProvider(this).get(TitleDetailsViewModel::class.java)
        // Bound to this view, so a load that ends after the page is left does not reach a missing
        // view.
        titleDetailsViewModel.titleLoadState.observe(viewLifecycleOwner, FragmentStateObserver(this, 4))
        // The search type is captured in the lambda, so each title emission is bound with the type
        // from the arguments.
        titleDetailsViewModel.title.observe(
            viewLifecycleOwner,
            Observer { title: Title -> onTitleLoaded(searchType, title) })
        titleDetailsViewModel.roles.observe(
            viewLifecycleOwner,
            FragmentObserver(this, 3)
        )
        titleDetailsViewModel.related.observe(
            viewLifecycleOwner, FragmentDataObserver(this, 5)
        )
        titleDetailsViewModel.screenshots.observe(
            viewLifecycleOwner,
            ProgressStateObserver(this, 3)
        )
        titleDetailsViewModel.topics.observe(
            viewLifecycleOwner, FragmentListObserver(this, 7)
        )
        titleDetailsViewModel.loadTitle(searchType, titleId)
        titleDetailsViewModel.loadRoles(searchType, titleId)
        titleDetailsViewModel.loadRelated(searchType, titleId)
        titleDetailsViewModel.loadTopics(searchType, titleId)
        // Scoped to this fragment like the title view model. Its update, create and rate states
        // drive the list button and the picker progress bar.
        userRatesViewModel = ViewModelProvider(this).get(UserRatesViewModel::class.java)
        userRatesViewModel.updateState.observe(
            viewLifecycleOwner, Observer { updateState: AuthState ->
                onAuthStateChanged(
                    searchType, updateState
                )
            })
        // Replaces any earlier state held by the view model, so the observer starts
        // from CANCELLED. CANCELLED also hides the progress bar.
        userRatesViewModel.updateState.postValue(AuthState.CANCELLED)
        // The integer passed to this observer and the others above is given to their constructors
        // as it is.
        userRatesViewModel.createState.observe(
            viewLifecycleOwner,
            LoadStateObserver(this, 1)
        )
        // Each new rate goes to onUserRateChanged, which replaces userRate.
        userRatesViewModel.rateLiveData.observe(
            viewLifecycleOwner, Observer { userRate: UserRate ->
                onUserRateChanged(
                    searchType, userRate
                )
            })
        // All adapters start empty and are filled by the load handlers below.
        adapterWaifus = WaifuAdapter(this, ArrayList())
        requireView().findViewById<RecyclerView>(R.id.rvTitleRoles).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.rvTitleRoles).setAdapter(adapterWaifus)

        adapterScreenShots = ScreenShotAdapter(this, ArrayList(), true)
        requireView().findViewById<RecyclerView>(R.id.rvTitleScreenShots).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.rvTitleScreenShots).setAdapter(adapterScreenShots)
        // The related lists have nested scrolling turned off, so they scroll with the outer
        // NestedScrollView instead of on their own, and each gets a vertical linear layout manager
        // here.
        adapterRelatedAnime = RelatedAdapter(this, ArrayList(), ANIME, this)
        requireView().findViewById<RecyclerView>(R.id.rvTitleRelatedAnime).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.rvTitleRelatedAnime).setNestedScrollingEnabled(false)
        requireView().findViewById<RecyclerView>(R.id.rvTitleRelatedAnime).setAdapter(adapterRelatedAnime)
        requireView().findViewById<RecyclerView>(R.id.rvTitleRelatedAnime)
            .setLayoutManager(LinearLayoutManager(getActivity()))
        adapterRelatedManga = RelatedAdapter(this, ArrayList(), MANGA, this)
        requireView().findViewById<RecyclerView>(R.id.rvTitleRelatedManga).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.rvTitleRelatedManga).setNestedScrollingEnabled(false)
        requireView().findViewById<RecyclerView>(R.id.rvTitleRelatedManga).setAdapter(adapterRelatedManga)
        requireView().findViewById<RecyclerView>(R.id.rvTitleRelatedManga)
            .setLayoutManager(LinearLayoutManager(getActivity()))
        if (searchType == ANIME) {
            titleDetailsViewModel.loadScreenshots(titleId)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvTitleScreenShots).setVisibility(View.GONE)
            requireView().findViewById<MaterialTextView>(R.id.tvTitleScreenshots).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.ivTitleScreenshotsOpen).setVisibility(View.GONE)
        }

        // Sets up the zero-data view before any load has finished; the adult branch of
        // onTitleLoaded later calls show again with its own text and icon.
        requireView().findViewById<ZeroDataView>(R.id.zeroDataTitleDetails).show(this, icon = R.mipmap.sad_raphi)
        // Logs which kind of title was opened; an unknown type is logged as broken.
        when (searchType) {
            ANIME -> AnalyticsLogger.logOpenedTitleAnime()
            MANGA -> AnalyticsLogger.logOpenedTitleManga()
            NOVEL -> AnalyticsLogger.logOpenedTitleRanobe()
            else -> AnalyticsLogger.logBrokenSearchTypeAtTitle()
        }
    }

    /**
     * Splits one role list into staff and characters. Only characters go to the adapter. An empty
     * character list hides the caption and the open icon, and a later non-empty emission does not
     * show them again.
     */
    fun onRolesLoaded(roles: List<Role>) {
        personRoles = roles.filter { role: Role -> role.person != null }
        characterRoles = roles.filter { role: Role -> role.character != null }
        // Kotlin's filter returns an ArrayList, so this cast to MutableList succeeds for lists
        // built by filter.
        adapterWaifus.setRoles(characterRoles as MutableList<Role>)
        adapterWaifus.notifyDataSetChanged()
        if (characterRoles.isEmpty()) {
            requireView().findViewById<MaterialTextView>(R.id.tvTitleCaptionCharacters).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.ivTitleCharactersOpen).setVisibility(View.GONE)
        }
    }

    /**
     * Shows the reviews button only when there are topics; an empty list hides it and keeps the
     * topics stored before.
     */
    fun onReviewsLoaded(topics: List<Topic>) {
        if (topics.isNotEmpty()) {
            this.topics = topics
            requireView().findViewById<FramedButtonView>(R.id.layoutBtnReviews).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<FramedButtonView>(R.id.layoutBtnReviews).setVisibility(View.GONE)
        }
    }

    /**
     * Splits the related entries into an anime list and a manga list. An entry with both fields
     * set appears in both. Each caption is shown or hidden again on every emission.
     */
    fun onRelatedLoaded(related: List<Related>) {
        adapterRelatedAnime.items = related.filter { entry -> entry.anime != null } as MutableList<Related>
        if (adapterRelatedAnime.items!!.isEmpty()) {
            requireView().findViewById<MaterialTextView>(R.id.tvTitleCaptionRelatedAnime).setVisibility(View.GONE)
        } else {
            requireView().findViewById<MaterialTextView>(R.id.tvTitleCaptionRelatedAnime).setVisibility(View.VISIBLE)
        }
        adapterRelatedAnime.notifyDataSetChanged()
        adapterRelatedManga.items = related.filter { entry -> entry.manga != null } as MutableList<Related>
        if (adapterRelatedManga.items!!.isEmpty()) {
            requireView().findViewById<MaterialTextView>(R.id.tvTitleCaptionRelatedManga).setVisibility(View.GONE)
        } else {
            requireView().findViewById<MaterialTextView>(R.id.tvTitleCaptionRelatedManga).setVisibility(View.VISIBLE)
        }
        adapterRelatedManga.notifyDataSetChanged()
    }

    /**
     * Example: 10 screenshots stores all 10 and lets the adapter show the first 3. An empty list
     * hides the list, its caption and its open icon.
     */
    fun onScreenShotsLoaded(screenShots: List<ScreenShot>) {
        if (screenShots.isNotEmpty()) {
            this.screenShots = screenShots
            adapterScreenShots.setScreenShots(
                screenShots.take(3)
            )
            adapterScreenShots.notifyDataSetChanged()
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvTitleScreenShots).setVisibility(View.GONE)
            requireView().findViewById<MaterialTextView>(R.id.tvTitleScreenshots).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.ivTitleScreenshotsOpen).setVisibility(View.GONE)
        }
    }

    /**
     * Removes the line limit (9999 lines), sets the raw text, hides the clicked expand view and
     * then renders the BB code over the raw text. title.description must not be null here.
     */
    @SuppressLint("SetTextI18n") fun onDescriptionExpandClick(
        description: String, title: Title, view: View
    ) {
        requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvTitleDescription).maxLines = 9999
        requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvTitleDescription).setText(description)
        view.setVisibility(View.GONE)
        loadDescription(
            title.description!!,
            requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvTitleDescription)
        )
        AnalyticsLogger.logTapReadFullDescription()
    }

    /**
     * The picker's progress bar shows only while the state is CONNECTING. On SUCCESS the list
     * button is relabelled from userRate's status, which the click handlers change before they
     * request the update.
     */
    fun onAuthStateChanged(searchType: Int, newState: AuthState) {
        progressBar?.setVisibility(if (newState == AuthState.CONNECTING) View.VISIBLE else View.GONE)
        if (newState == AuthState.SUCCESS) {
            applyUserRateState(
                searchType, when (userRate?.status) {
                    "completed" -> WatchStatus.COMPLETE
                    "on_hold" -> WatchStatus.ON_HOLD
                    "planned" -> WatchStatus.PLANNED
                    "watching" -> WatchStatus.WATCHING
                    "rewatching" -> WatchStatus.REWATCHING
                    "dropped" -> WatchStatus.DROPPED
                    else -> WatchStatus.NOT_IN_LIST
                }
            )
        }
    }

    /**
     * Guests get the sign-in dialog. A user whose entry already has an id gets the picker sheet.
     * Without an id, a planned entry is created for thisTitle, but only when the title has an id;
     * a title without one does nothing.
     */
    fun onUserRateClick(
        title: Title, searchType: Int
    ) {
        if (!SessionStore.isLoggedIn(this)) {
            AnalyticsLogger.logTapSignInOnDemandOpen()
            dialogController().showDialog(DialogController.DialogType.SIGN_IN_REQUIRED, SignInRequiredAction(this))
        } else {
            if (userRate?.id != null) {
                val view = layoutInflater.inflate(
                    R.layout.bottom_sheet_title_userrates_picker, null
                )
                btnWant = view.findViewById<PlayListStateView>(R.id.btnBsUserRateWant)
                btnWatching = view.findViewById<PlayListStateView>(R.id.btnBsUserRateWatching)
                btnWatched = view.findViewById<PlayListStateView>(R.id.btnBsUserRateWatched)
                btnDropped = view.findViewById<PlayListStateView>(R.id.btnBsUserRateDropped)
                progressBar = view.findViewById<ProgressBar>(R.id.pbBsUpdating)
                btnWant.setStatus(PlayListStateView.PlayListStatus.WANT)
                btnWatching.setStatus(PlayListStateView.PlayListStatus.WATCHING)
                btnWatched.setStatus(PlayListStateView.PlayListStatus.WATCHED)
                btnDropped.setStatus(PlayListStateView.PlayListStatus.DROPPED)
                // Anime uses watching and watched wording; manga and novels use reading and read
                // wording.
                if (searchType == ANIME) btnWatching.setText(R.string.saved_list_watching)
                else btnWatching.setText(R.string.saved_list_reading)

                if (searchType == ANIME) btnWatched.setText(R.string.saved_list_watched)
                else btnWatched.setText(R.string.saved_list_read)

                // Unchecks all four buttons before the current status checks one of them.
                selectButton(null)
                // "watching" and "rewatching" both check the watching button. "on_hold" and any
                // unknown status check the want button.
                when (userRate?.status) {
                    "planned" -> btnWant.setChecked(true)
                    "watching", "rewatching" -> {
                        btnWatching.setChecked(true)
                        if (searchType == ANIME) btnWatching.setText(R.string.saved_list_watching)
                        else btnWatching.setText(R.string.saved_list_reading)
                    }
                    "completed" -> {
                        btnWatched.setChecked(true)
                        if (searchType == ANIME) btnWatched.setText(R.string.saved_list_watched)
                        else btnWatched.setText(R.string.saved_list_read)
                    }
                    "on_hold" -> btnWant.setChecked(true)
                    "dropped" -> btnDropped.setChecked(true)
                    else -> btnWant.setChecked(true)
                }
                btnWant.setOnClickListener {
                    onPlannedClick(searchType, it)
                }
                btnWatching.setOnClickListener {
                    onWatchingClick(searchType, it)
                }
                btnWatched.setOnClickListener(
                    FilterClickListener(this, searchType, 0)
                )
                btnDropped.setOnClickListener {
                    onDroppedClick(searchType, it)
                }
                // A new dialog each time, closed by touching outside or by the back action.
                bottomSheet = BottomSheetDialog(activity as FragmentActivity)
                bottomSheet.setContentView(view)
                bottomSheet.setCanceledOnTouchOutside(true)
                bottomSheet.setCancelable(true)
                bottomSheet.show()
            } else {
                if (title.id != null) {
                    AnalyticsLogger.logTapAddFromTitle()
                    userRatesViewModel.createPlannedRate(thisTitle, searchType, gson)
                }
            }
        }
    }
    /**
     * Stores the new entry first. When addUserRateToList returns true, the list button switches to
     * the planned state.
     */
    fun onUserRateChanged(searchType: Int, userRate: UserRate) {
        this.userRate = userRate
        if (addUserRateToList(searchType, userRate)) {
            applyUserRateState(searchType, WatchStatus.PLANNED)
        }
    }

    /**
     * Each status handler marks its button, changes userRate's status locally and then asks for
     * the update by the entry's id. The local change is what onAuthStateChanged reads on SUCCESS.
     */
    fun onPlannedClick(searchType: Int, view: View) {
        selectButton(view as PlayListStateView)
        userRate?.status = "planned"
        userRatesViewModel.updateRate("planned", userRate?.id, searchType)
        AnalyticsLogger.logUserRateUpdatedAtTitle()
    }

    fun onWatchingClick(searchType: Int, view: View) {
        selectButton(view as PlayListStateView)
        userRate?.status = "watching"
        userRatesViewModel.updateRate("watching", userRate?.id, searchType)
        AnalyticsLogger.logUserRateUpdatedAtTitle()
    }

    fun onCompletedClick(searchType: Int, view: View) {
        selectButton(view as PlayListStateView)
        userRate?.status = "completed"
        userRatesViewModel.updateRate("completed", userRate?.id, searchType)
        AnalyticsLogger.logUserRateUpdatedAtTitle()
    }

    fun onDroppedClick(searchType: Int, view: View) {
        selectButton(view as PlayListStateView)
        userRate?.status = "dropped"
        userRatesViewModel.updateRate("dropped", userRate?.id, searchType)
        AnalyticsLogger.logUserRateUpdatedAtTitle()
    }

    fun onAuthorsClick() {
        openStaff(personRoles)
    }

    fun onCharactersOpenClick() {
        openCharacters(characterRoles)
    }

    fun onScreenShotsOpenClick() {
        openScreenShots(screenShots)
    }

    fun onCharactersCaptionClick() {
        openCharacters(characterRoles)
    }

    fun onScreenShotsClick() {
        openScreenShots(screenShots)
    }

    /**
     * Reviews require sign-in; guests get the same sign-in dialog as the list button.
     */
    fun onReviewsClick() {
        if (!SessionStore.isLoggedIn(this)) {
            dialogController().showDialog(DialogController.DialogType.SIGN_IN_REQUIRED, SignInRequiredAction(this))
        } else {
            openReviews(topics)
        }
    }

    /**
     * Sets the list button's text and tinted icon for a state. ON_HOLD and PLANNED share one icon,
     * and WATCHING and REWATCHING share the play icon. For COMPLETE, WATCHING and REWATCHING, the
     * text depends on whether the type is ANIME.
     */
    fun applyUserRateState(searchType: Int, userRateState: WatchStatus) {
        val btnTitleUserRate =
        requireView().findViewById<AppCompatTextView>(R.id.btnTitleUserRate)
        when (userRateState) {
            WatchStatus.COMPLETE -> {
                btnTitleUserRate.setText(
                    if (searchType == ANIME) R.string.saved_list_watched else R.string.saved_list_read
                )
                setTintedDrawable(
                    R.mipmap.baseline_done_all_black_36dp,
                    btnTitleUserRate
                )
            }
            WatchStatus.ON_HOLD -> {
                btnTitleUserRate.setText(R.string.saved_list_on_hold)
                setTintedDrawable(
                    R.mipmap.baseline_playlist_add_check_black_36dp,
                    btnTitleUserRate
                )
            }
            WatchStatus.WATCHING -> {
                btnTitleUserRate.setText(
                    if (searchType == ANIME) R.string.saved_list_watching else R.string.saved_list_reading
                )
                setTintedDrawable(
                    R.mipmap.baseline_play_arrow_black_36dp,
                    btnTitleUserRate
                )
            }
            WatchStatus.REWATCHING -> {
                btnTitleUserRate.setText(
                    if (searchType == ANIME) R.string.saved_list_rewatching else R.string.saved_list_rereading
                )
                setTintedDrawable(
                    R.mipmap.baseline_play_arrow_black_36dp,
                    btnTitleUserRate
                )
            }
            WatchStatus.DROPPED -> {
                btnTitleUserRate.setText(R.string.saved_list_dropped)
                setTintedDrawable(
                    R.mipmap.baseline_delete_black_36dp,
                    btnTitleUserRate
                )
            }
            WatchStatus.PLANNED -> {
                btnTitleUserRate.setText(R.string.saved_list_added)
                setTintedDrawable(
                    R.mipmap.baseline_playlist_add_check_black_36dp,
                    btnTitleUserRate
                )
            }
            WatchStatus.NOT_IN_LIST -> {
                btnTitleUserRate.setText(R.string.saved_list_to_list)
                setTintedDrawable(R.mipmap.baseline_playlist_add_black_36dp, btnTitleUserRate)
            }
        }
    }

    /**
     * Unchecks every button other than the given one and checks that one if it is not already
     * checked; null leaves all four unchecked.
     */
    private fun selectButton(view: PlayListStateView?) {
        if (view != btnWant) btnWant.setChecked(false)
        if (view != btnWatching) btnWatching.setChecked(false)
        if (view != btnWatched) btnWatched.setChecked(false)
        if (view != btnDropped) btnDropped.setChecked(false)
        view?.let { v -> if (!v.isChecked()) v.setChecked(true) }
    }
    /**
     * Strips simple tags first and then renders into the text view with this fragment as the link
     * handler. A new parser is made on each call.
     */
    private fun loadDescription(description: String, tvTitleDescription: MaterialTextView) {
        // Falls back to the raw text when the BB code cannot be rendered
        try {
            val parser = BbCodeParser()
            val preparedBbCode = parser.stripSimpleTags(description)
            parser.render(resources, preparedBbCode, tvTitleDescription, this, false)
        } catch (e: Exception) {
            tvTitleDescription.text = description
        }
    }

    private fun openStaff(roles: List<Role>) = navigateToPersonas(roles)

    private fun openCharacters(roles: List<Role>) = navigateToWaifus(roles)

    private fun openScreenShots(shots: List<ScreenShot>) = navigateToScreenShots(shots)

    private fun openReviews(topics: List<Topic>) = navigateToReviews(topics)

    fun openStudio(studioId: Int) = navigateToStudio(studioId)

    /**
     * openPublisher and goToPublisher reach the same navigation call with the same arguments.
     */
    fun openPublisher(publisherId: Int, searchType: Int) = navigateToPublisher(publisherId, searchType)

    fun goToPublisher(publisherId: Int, searchType: Int) = navigateToPublisher(publisherId, searchType)

    fun openGenre(genreId: Int?, searchType: Int, kind: String?) = navigateToGenre(genreId, searchType, kind)

    override fun openCharacter(id: Int) = navigateToWaifuDetails(id)

    override fun openTitle(id: Int, type: Int) = navigateToTitleDetails(id, type)

    /**
     * The adult-content dialog: option 1 opens the title on the site, option 2 leaves the page.
     */
    private class HentaiAction(private val fragment: TitleDetailsFragment) : app.dialog.DialogListener {
        // Opens the title's page at the session host, using thisTitle set before the dialog was
        // shown.
        override fun onOption1() = fragment.openUrl(SessionStore.host + fragment.thisTitle.url)
        override fun onOption2() {
            // Pops this page off the navigation back stack.
            fragment.findNavController().popBackStack()
        }
        // The dialog's options 3 and 4 do nothing.
        override fun onOption3() {}
        override fun onOption4() {}
    }

    /**
     * The sign-in-required dialog: option 1 opens the web sign-in, option 2 only closes it.
     */
    private class SignInRequiredAction(private val fragment: TitleDetailsFragment) : app.dialog.DialogListener {
        /**
         * Logs the tap and then opens the web sign-in.
         */
        override fun onOption1() {
            AnalyticsLogger.logTapSignInOnDemand()
            fragment.navigateToWebAuth()
        }
        override fun onOption2() {}
        override fun onOption3() {}
        override fun onOption4() {}
    }

    /**
     * DEFAULT_TYPE is the search type used when the fragment has no arguments.
     */
    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * These static forwarders take an untyped list and cast it unchecked. The element types
         * are not checked at the cast, so a wrong element type only fails when an element is read.
         */
        @Suppress("UNCHECKED_CAST")
        fun onReviewsLoaded(fragment: TitleDetailsFragment, topics: List<*>?) = fragment.onReviewsLoaded(topics as List<Topic>)

        @Suppress("UNCHECKED_CAST") fun onRelatedLoaded(fragment: TitleDetailsFragment, related: List<*>) = fragment.onRelatedLoaded(related as List<Related>)

        @Suppress("UNCHECKED_CAST") fun onRolesLoaded(fragment: TitleDetailsFragment, roles: List<*>?) = fragment.onRolesLoaded(roles as List<Role>)

        @Suppress("UNCHECKED_CAST") fun onScreenShotsLoaded(fragment: TitleDetailsFragment, shots: List<*>) = fragment.onScreenShotsLoaded(shots as List<ScreenShot>)

        /**
         * Plain forwarders that let code holding only the fragment call its click handlers.
         */
        fun onCharactersCaptionClick(fragment: TitleDetailsFragment) = fragment.onCharactersCaptionClick()

        fun onScreenShotsOpenClick(fragment: TitleDetailsFragment) = fragment.onScreenShotsOpenClick()

        fun onDescriptionExpandClick(fragment: TitleDetailsFragment, description: String, title: Title, view: View) =
            fragment.onDescriptionExpandClick(description, title, view)
    }
}
