/*
 * Drops every scroll request, so the text's content offset never moves.
 */
package org.solrito.c7j.rec.view.ui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

/**
 * A text view that never scrolls its own content. Links make a TextView scrollable (its movement
 * method scrolls to the touched line), which inside a scrolling page would shift the text under
 * its collapsed lines; here the text stays put and the page does the scrolling.
 */
class NotScrollableMaterialTextView(context: Context, attrs: AttributeSet?) : MaterialTextView(context, attrs) {

    /**
     * View.scrollBy also ends here, so neither the movement method nor code can move the content.
     */
    override fun scrollTo(x: Int, y: Int) {}
}
