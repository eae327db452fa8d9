package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View

open class PositionFragment(layout: Int) : BaseFragment(
    layout
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key reads as 0. The value is null only when there are no arguments.
        val position = arguments?.getInt("ARG_POSITION")
    }
}
