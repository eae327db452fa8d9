/*
 * Empty or error panel that a fragment fills in through show(). The first call inflates the layout
 * and binds both buttons to this view's onClick. Every call then sets the text, the button
 * visibility and the icon, and fades the panel in. Clicks go back to the fragment stored by the
 * latest show(): one navigates back, the other hides the panel and calls reload.
 */
package org.solrito.c7j.rec.view.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.BaseFragment
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class ZeroDataView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0, 0), View.OnClickListener {
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Guards the inflation so that repeated show() calls don't add the layout's children a second
     * time.
     */
    private var initialized = false
    // Private, so that `fragment` in a caller's apply block on this view means the caller's own.
    private lateinit var fragment : BaseFragment

    fun show(
        fragment: BaseFragment,
        text: String? = null,
        icon: Int = R.mipmap.sad_aqua,
        backVisible: Boolean = true,
        retryVisible: Boolean = true,
        exit: Boolean = false
    ) {
        this.fragment = fragment

        if(!(initialized)) {
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_zero_data, this)
            (findCachedView(R.id.tvZeroDataBack) as MaterialTextView).setOnClickListener(this)
            (findCachedView(R.id.tvZeroDataRetry) as MaterialTextView).setOnClickListener(this)
            initialized = true
        }

        // A null text keeps whatever the panel showed before; it does not reset to a default.
        text?.let {
            (findCachedView(R.id.tvZeroDataText) as MaterialTextView).text = it
        }

        // Nothing restores the back label when exit is false, so once the exit text is set it
        // stays for later show() calls.
        if(exit) {
            (findCachedView(R.id.tvZeroDataBack) as MaterialTextView)
                    .text = context.resources.getString(R.string.common_exit)
        }

        if (!(backVisible)) {
            (findCachedView(R.id.tvZeroDataBack) as MaterialTextView)
                .visibility = View.GONE
        } else {
            (findCachedView(R.id.tvZeroDataBack) as MaterialTextView)
                .visibility = View.VISIBLE
        }

        if (!(retryVisible)) {
            (findCachedView(R.id.tvZeroDataRetry) as MaterialTextView)
                .visibility = View.GONE
        } else {
            (findCachedView(R.id.tvZeroDataRetry) as MaterialTextView)
                .visibility = View.VISIBLE
        }

        // With cross-fade enabled, the previous icon fades out while the new one fades in, instead
        // of staying underneath it.
        val configBuilder = DrawableCrossFadeFactory.Builder()
        configBuilder.setCrossFadeEnabled(true)
        val config = configBuilder.build()
        Glide.with(context)
            .load(icon)
            .transition(DrawableTransitionOptions.withCrossFade(config))
            .into(findCachedView(R.id.ivZeroData) as ImageView)

        fragment.fadeIn(this, 1400)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvZeroDataBack -> {
                fragment.activity?.onBackPressed()
            }

            R.id.tvZeroDataRetry -> {
                // The panel is hidden and any running animation cancelled before reload, so it is
                // out of the way while the fragment reloads.
                visibility = View.GONE
                animation?.cancel()
                fragment.reload()
            }
        }
    }

    /**
     * Lookups that return null are not cached, and the casts in show() throw on them.
     */
    private fun findCachedView(identifier: Int) = viewCache[identifier]
        ?: findViewById<View>(identifier)?.also { viewCache[identifier] = it }
}
