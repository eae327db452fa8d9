/*
 * Frame that inflates its rate-us layout and wires two click targets at construction. The whole
 * layout and its text view each get their own listener from app.listeners, built with this
 * context, this view and a number: 2 for the layout and 1 for the text.
 */
package org.solrito.c7j.rec.view.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.StudioOrRateUsClickListener
import app.listeners.StudioWaifuClickListener
import com.google.android.material.textview.MaterialTextView
import org.solrito.c7j.rec.R

class RateUsLargeButton(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, NO_STYLE, NO_STYLE) {

    companion object {
        const val NO_STYLE = 0
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_rateus_large, this)

        (findCachedView(R.id.rateUsBtnLayout) as ConstraintLayout)
            .setOnClickListener(StudioWaifuClickListener(context, this, 2))

        (findCachedView(R.id.tvRateUsLargeBtn) as MaterialTextView)
            .setOnClickListener(StudioOrRateUsClickListener(context, this, 1))
    }

    private fun findCachedView(identifier: Int) = viewCache[identifier]
        ?: findViewById<View>(identifier)?.also { viewCache[identifier] = it }
}
