/*
 * Builds a character page in two phases. onViewCreated shows the empty placeholder, hides the
 * content and starts the load. onWaifuLoaded, reached through the companion's onResult, fills
 * every view and only then reveals the content. The title lists get an adapter subclass that binds
 * role rows, description links come back through openCharacter and openTitle, and onRetry repeats
 * the load with the same argument.
 */
package org.solrito.c7j.rec.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SearchResultListAdapter
import app.listeners.FragmentDataObserver
import app.listeners.ProgressStateObserver
import app.listeners.TargetClickListener
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.ui.holders.WaifuRoleViewHolder
import app.viewmodel.WaifuViewModel
import bbcode.BbCodeParser
import bbcode.LinkHandler
import com.google.android.material.textview.MaterialTextView
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.Waifu
import org.solrito.c7j.rec.view.ui.view.FramedButtonView
import org.solrito.c7j.rec.view.ui.view.NotScrollableMaterialTextView
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

/**
 * Character page for ARG_WAIFU_ID: picture, names, voice actors, description with links, its
 * anime and manga, comments, share and the site page. The loading state goes through
 * FragmentDataObserver kind 7 and the character through ProgressStateObserver's last branch.
 */
class WaifuDetailsFragment : BaseFragment(R.layout.frag_waifu_details), LinkHandler {

    /**
     * onRetry reads this too, and it throws if called before onViewCreated has set it.
     */
    private lateinit var waifuViewModel: WaifuViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        waifuViewModel = ViewModelProvider(this)[WaifuViewModel::class.java]
        waifuViewModel.status.observe(viewLifecycleOwner, FragmentDataObserver(this, 7))
        waifuViewModel.waifu.observe(viewLifecycleOwner, ProgressStateObserver(this, 5))

        requireView().findViewById<ZeroDataView>(R.id.zeroDataWaifuDetails).show(this)
        // INVISIBLE rather than GONE keeps the content's space in the layout while it is empty.
        requireView().findViewById<LinearLayout>(R.id.contentWaifuDetails).visibility = View.INVISIBLE
        setTintedDrawable(R.mipmap.baseline_share_black_36dp, requireView().findViewById(R.id.btnWaifuShare))
        setTintedDrawable(R.mipmap.baseline_language_black_36dp, requireView().findViewById(R.id.btnWaifuToShiki))
        // setLabel's result is the image target, so the two-line label is set before the image is
        // loaded into it.
        loadImageResource(R.mipmap.ok_first, requireView().findViewById<FramedButtonView>(R.id.layoutBtnWaifuReviews)
            .setLabel(getString(R.string.title_btn_reviews1) + "\n" + getString(R.string.title_btn_reviews2)))

        // getInt gives 0 when the key is absent, and the whole argument is null only when there
        // are no arguments at all.
        waifuViewModel.loadWaifu(arguments?.getInt("ARG_WAIFU_ID"))
    }

    private fun onWaifuLoaded(waifu: Waifu) {
        loadImageUrl(SessionStore.host + waifu.image?.original, requireView().findViewById<ImageView>(R.id.ivWaifuPoster))
        // Missing Russian or original names are passed as empty strings, which leaves the choice
        // between them to localizedTitle.
        requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvWaifuName).text =
            textDecorator.localizedTitle(waifu.russian ?: "", waifu.name ?: "")
        // Null and empty names are dropped before joining: name "A" with Japanese "B" gives "A /
        // B", and name "A" with no Japanese gives just "A".
        requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvWaifuAltName).text =
            listOfNotNull(waifu.name, waifu.japanese).filter { it.isNotEmpty() }.joinToString(" / ")
        // Each voice actor shows the Russian name, else the original, else nothing; a null list or
        // null entries add nothing.
        requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvWaifuSeyu).text =
            waifu.seyu.orEmpty().filterNotNull().joinToString(", ") { it.russian ?: it.name ?: "" }

        val description = waifu.description ?: ""
        val tvDescription = requireView().findViewById<NotScrollableMaterialTextView>(R.id.tvWaifuDescription)
        // Simple tags are stripped first and the rest is rendered with this fragment as the link
        // handler; any exception falls back to the raw description, tags and all.
        try {
            val parser = BbCodeParser()
            parser.render(resources, parser.stripSimpleTags(description), tvDescription, this, false)
        } catch (e: Exception) {
            tvDescription.text = description
        }

        requireView().findViewById<AppCompatTextView>(R.id.btnWaifuToShiki).setOnClickListener(TargetClickListener(waifu, this, 0))
        requireView().findViewById<AppCompatTextView>(R.id.btnWaifuShare).setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            // Example: Russian "A", name "B" and url "/c" give "A (B)" and, on a second line, the
            // host followed by "/c".
            shareIntent.putExtra(Intent.EXTRA_TEXT, "${waifu.russian} (${waifu.name})\n${SessionStore.host}${waifu.url}")
            startActivity(Intent.createChooser(shareIntent, getString(R.string.title_caption_share)))
            // Logged once the chooser is started, whether or not a target is picked.
            AnalyticsLogger.logTapShareWaifu()
        }
        requireView().findViewById<FramedButtonView>(R.id.layoutBtnWaifuReviews).setOnClickListener { navigateToWaifuReviews(waifu) }

        bindTitles(waifu.animes, ANIME, R.id.rvWaifuAnimes, R.id.tvWaifuCaptionAnimes)
        bindTitles(waifu.mangas, MANGA, R.id.rvWaifuMangas, R.id.tvWaifuCaptionMangas)

        // Revealed only after every view is bound, so the fade never shows half-filled content.
        requireView().findViewById<LinearLayout>(R.id.contentWaifuDetails).visibility = View.VISIBLE
        fadeIn(requireView().findViewById(R.id.contentWaifuDetails))
    }

    /**
     * The titles the character appears in, as rows of the given type with the character's role
     * (ranobe among the manga open as ranobe); an empty list hides its caption and list.
     */
    private fun bindTitles(titles: List<SearchResult?>?, type: Int, listId: Int, captionId: Int) {
        val items = titles.orEmpty().filterNotNull().toMutableList()
        // An empty list hides the caption and the list together with GONE, so no empty heading or
        // gap is left.
        val visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<MaterialTextView>(captionId).visibility = visibility
        requireView().findViewById<RecyclerView>(listId).apply {
            this.visibility = visibility
            adapter = object : SearchResultListAdapter(this@WaifuDetailsFragment, items, type, this@WaifuDetailsFragment) {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                    WaifuRoleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vh_related, parent, false))

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                    (holder as WaifuRoleViewHolder).bind(items[position], this@WaifuDetailsFragment,
                        if (items[position].kind == "novel") NOVEL else type, this@WaifuDetailsFragment, this)
            }
        }
    }

    /**
     * Character and title links rendered into the description land here and navigate within the
     * app.
     */
    override fun openCharacter(id: Int) = navigateToWaifuDetails(id)

    override fun openTitle(id: Int, type: Int) = navigateToTitleDetails(id, type)

    companion object {
        fun onResult(fragment: WaifuDetailsFragment, waifu: Waifu) = fragment.onWaifuLoaded(waifu)

        // Repeats the load with the same argument the first load used.
        fun onRetry(fragment: WaifuDetailsFragment) =
            fragment.waifuViewModel.loadWaifu(fragment.arguments?.getInt("ARG_WAIFU_ID"))
    }
}
