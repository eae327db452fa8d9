/*
 * Builds and immediately shows a modal alert whose two buttons forward their taps to a
 * DialogListener.
 */
package org.solrito.c7j.rec.view.fragments

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogListener

/**
 * A plain two-button dialog: the positive button calls option 3 and the negative one option 4.
 */
object SecureDialog {
    fun showDialog(ctx: Context, titleRes: Int, messageRes: Int, listener: DialogListener, btn3Res: Int, btn4Res: Int) {
        // show() both creates and displays the dialog, so no reference to it is kept; onOption1
        // and onOption2 are never called from here.
        AlertDialog.Builder(ctx)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(btn3Res) { _, _ -> listener.onOption3() }
            .setNegativeButton(btn4Res) { _, _ -> listener.onOption4() }
            .show()
    }
}
