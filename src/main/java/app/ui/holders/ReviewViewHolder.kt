/*
 * Fills one review row: author, label and date text come from the fragment's text decorator, the
 * body's BBCode supplies up to four image slots and the rendered text, and Glide loads a
 * circle-cropped avatar. The holder is also the LinkHandler for links in the rendered body,
 * forwarding character, title and URL taps to the fragment stored by bind. Tapping report opens a
 * dialog whose four options each log the report and, only for a ReviewsFragment, send a different
 * report kind for the review id.
 */
package app.ui.holders

import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogController
import app.dialog.DialogListener
import app.session.AnalyticsLogger
import bbcode.BbCodeParser
import bbcode.LinkHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Review
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.ReviewsFragment

class ReviewViewHolder(view: View) : RecyclerView.ViewHolder(view), LinkHandler {


    private val header = itemView.findViewById<TextView>(R.id.tvVhReviewHeader)
    private val body = itemView.findViewById<TextView>(R.id.tvVhReviewBody)
    private val avatar = itemView.findViewById<ImageView>(R.id.ivVhReviewAvatar)
    private val subHeader = itemView.findViewById<TextView>(R.id.tvVhReviewSubHeader)
    private val time = itemView.findViewById<TextView>(R.id.tvVhReviewTime)
    private val attachments = arrayOf<ImageView>(
        itemView.findViewById(R.id.ivVhReviewImgAttach1),
        itemView.findViewById(R.id.ivVhReviewImgAttach2),
        itemView.findViewById(R.id.ivVhReviewImgAttach3),
        itemView.findViewById(R.id.ivVhReviewImgAttach4),
    )
    private val reportButton = itemView.findViewById<ImageView>(R.id.btnVhReviewReport)

    /**
     * Reassigned on every bind and read by the LinkHandler overrides, so a link callback arriving
     * before the first bind would throw UninitializedPropertyAccessException.
     */
    lateinit var fragment: BaseFragment

    fun bind(
        review: Review,
        fragment: BaseFragment
    ) {
        this.fragment = fragment

        header.text = fragment.textDecorator.reviewAuthor(review)
        subHeader.text = fragment.textDecorator.reviewLabel(review)
        time.text = fragment.textDecorator.reviewDate(
            review,
            DateFormat.is24HourFormat(fragment.activity?.applicationContext)
        )
        // Ids from [image= tags are added before [poster= ids, so image ids take the lowest slots;
        // addAll needs parseIdList to return a mutable list.
        val attachmentIds = BbCodeParser().parseIdList(review.body ?: "", "[image=")
        attachmentIds.addAll(BbCodeParser().parseIdList(review.body ?: "", "[poster="))
        // Recycled holders keep the visibility left by an earlier review, so every slot is hidden
        // first and only filled slots are shown again.
        attachments.forEach { it.visibility = View.GONE }
        // Capped at the four slots: with 6 parsed ids, slots 0 to 3 are filled and the last two
        // ids are not shown.
        for (i in 0 until minOf(attachmentIds.size, attachments.size)) {
            // The address is built from the review's userId and the parsed id, with a .jpg suffix.
            fragment.loadImage(
                url = StringBuilder()
                    .append("https://desu.solrito.one/system/user_images/original/")
                    .append(review.userId)
                    .append("/")
                    .append(attachmentIds[i])
                    .append(".jpg")
                    .toString(),
                target = attachments[i]
            )
            attachments[i].visibility = View.VISIBLE
        }

        // External [img] and [poster] images fill the remaining attachment slots
        val fullBody = review.body ?: ""
        // When id-based images already fill all four slots, the external tags are not collected at
        // all.
        if (attachmentIds.size < 4) {
            val imgAttachments =
                BbCodeParser().collectSpans(fullBody, "[img]", "[/img]", BbCodeParser.TagType.EXTERNAL_IMAGE)
            imgAttachments.addAll(
                BbCodeParser().collectSpans(fullBody, "[poster]", "[/poster]", BbCodeParser.TagType.POSTER)
            )

            if (imgAttachments.size > 0) {
                // Example: 1 id-based image and 5 external spans give attachAmount 4, so the loop
                // fills slots 1 to 3.
                val attachAmount = minOf(attachmentIds.size + imgAttachments.size, 4)
                for (i in attachmentIds.size until attachAmount) {
                    // Subtracting attachmentIds.size maps the slot back to the span list, so the
                    // first free slot takes span 0.
                    fragment.loadImage(imgAttachments[i - attachmentIds.size].target, attachments[i])
                    attachments[i].visibility = View.VISIBLE
                }
            }
        }

        val bodyText = BbCodeParser().stripSimpleTags(fullBody)
        // This holder is passed as the LinkHandler, so taps on rendered links come back to
        // openCharacter, openTitle or openUrl.
        BbCodeParser().render(fragment.resources, bodyText, body, this, true)


        val builder = DrawableCrossFadeFactory.Builder()
        builder.setCrossFadeEnabled(true)
        val config = builder.build()

        // A null avatar is passed straight to Glide, and the request is tied to the fragment's
        // lifecycle.
        Glide.with(fragment)
            .load(review.user?.avatar)
            .apply(RequestOptions.circleCropTransform())
            .transition(DrawableTransitionOptions.withCrossFade(config))
            .into(avatar)

        // Both listeners are replaced on every bind, so a recycled row acts on the review it
        // currently shows.
        itemView.setOnLongClickListener(
            ReviewLongClickListener(this, review, fragment)
        )
        reportButton.setOnClickListener { onReportClick(review, fragment) }
    }

    fun onReportClick(review: Review, fragment: BaseFragment) {
        AnalyticsLogger.logOpenReportCommentDialog()
        fragment.dialogController.showDialog(
            type = DialogController.DialogType.REPORT,
            listener = ReviewReportListener(review = review, fragment = fragment)
        )
    }

    override fun openCharacter(id: Int) {
        fragment.navigateToWaifuDetails(id)
    }

    override fun openTitle(id: Int, type: Int) {
        fragment.navigateToTitleDetails(id, type)
    }

    override fun openUrl(url: String?) {
        fragment.openUrl(url)
    }

    /**
     * A missing review id is sent as 0; the analytics event is logged even when the fragment is
     * not a ReviewsFragment and nothing is sent.
     */
    private class ReviewReportListener(
        val fragment: BaseFragment,
        val review: Review
    ) : DialogListener {

        override fun onOption1() {
            AnalyticsLogger.logReportSentToModerators()
            if (fragment is ReviewsFragment) {
                fragment.reportAbuseViewModel.reportAbuse(review.id ?: 0)
            }
        }

        override fun onOption2() {
            AnalyticsLogger.logReportSentToModerators()
            if (fragment is ReviewsFragment) {
                fragment.reportAbuseViewModel.reportOfftopic(review.id ?: 0)
            }
        }

        override fun onOption3() {
            AnalyticsLogger.logReportSentToModerators()
            if (fragment is ReviewsFragment) {
                fragment.reportAbuseViewModel.reportSpoiler(review.id ?: 0)
            }
        }

        override fun onOption4() {
            AnalyticsLogger.logReportSentToModerators()
            if (fragment is ReviewsFragment) {
                fragment.reportAbuseViewModel.reportSummary(review.id ?: 0)
            }
        }
    }

    companion object

}
