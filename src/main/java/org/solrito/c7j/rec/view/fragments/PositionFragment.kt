/*
 * Open BaseFragment subclass that passes its layout through and adds no view setup.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View

open class PositionFragment(layout: Int) : BaseFragment(
    layout
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
