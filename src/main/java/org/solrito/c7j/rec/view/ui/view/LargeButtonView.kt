/*
 * Frame that inflates the large button layout into itself; setLabel writes the label text and
 * returns the icon view so the caller can fill in the image.
 */
package org.solrito.c7j.rec.view.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.textview.MaterialTextView
import org.solrito.c7j.rec.R

class LargeButtonView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_large_button, this)
    }

    fun setLabel(text: String): ImageView {
        (findCachedView(R.id.tvLargeButton) as MaterialTextView).text = text
        return findCachedView(R.id.ivLargeButton) as ImageView
    }

    /**
     * Views that are found are kept per id to skip repeated searches. Null results are not cached,
     * and the casts in setLabel throw on them.
     */
    private fun findCachedView(identifier: Int) = viewCache[identifier]
        ?: findViewById<View>(identifier)?.also {
            viewCache[identifier] = it
        }
}
