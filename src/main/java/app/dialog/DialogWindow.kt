/*
 * Renders one dialog inside a FrameLayout. bind inflates dialog_window into this view, wires the
 * four option buttons and the shadow area to onClick, loads the image with Glide and fills the
 * texts. bind must run before any click, because it sets the lateinit listener and
 * dialogController that onClick reads. Each click reports option 1 to 4 to the listener and then
 * asks DialogController to remove this window.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView

import org.solrito.c7j.rec.R

class DialogWindow(context: Context) : FrameLayout(context, null, 0, 0), View.OnClickListener {

    /**
     * Set only in bind; reading it before bind throws UninitializedPropertyAccessException.
     */
    lateinit var listener: DialogListener

    lateinit var dialogController: DialogController

    fun bind(
        dialogController: DialogController,
        header: String,
        content: String,
        option1: String = "OK",
        option2: String = "", // << optional options
        option3: String = "",
        option4: String = "",
        imageRes: Int, // << is required
        listener: DialogListener
    ) {

        // Both fields are stored before any click listener is attached, since onClick reads them.
        this.dialogController = dialogController

        this.listener = listener

        /**
         * inflates view
         */
        (dialogController.activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater).inflate(R.layout.dialog_window, this)

        /**
         * handles buttons
         */
        findViewById<MaterialTextView>(R.id.btnDialogWindowOption1).setOnClickListener(this)
        findViewById<MaterialTextView>(R.id.btnDialogWindowOption2).setOnClickListener(this)
        findViewById<MaterialTextView>(R.id.btnDialogWindowOption3).setOnClickListener(this)
        findViewById<MaterialTextView>(R.id.btnDialogWindowOption4).setOnClickListener(this)

        /**
         * shadow handles clicks too
         */
        findViewById<FrameLayout>(R.id.layoutDialogWindowShadow).setOnClickListener(this)

        /**
         * loads image
         */
        Glide
            .with(dialogController.activity)
            .load(imageRes)
            .into(findViewById<ImageView>(R.id.ivDialogWindowIcon))

        /**
         * sets text
         */
        findViewById<MaterialTextView>(R.id.tvDialogWindowHeader).text = header
        findViewById<MaterialTextView>(R.id.tvDialogWindowContent).text = content
        findViewById<MaterialTextView>(R.id.btnDialogWindowOption1).text = option1
        findViewById<MaterialTextView>(R.id.btnDialogWindowOption2).text = option2
        findViewById<MaterialTextView>(R.id.btnDialogWindowOption3).text = option3
        findViewById<MaterialTextView>(R.id.btnDialogWindowOption4).text = option4

        // Options 2 to 4 are switched to VISIBLE only when their text is non-empty; with an empty
        // string they keep the visibility the layout gives them. Option 1 is never changed here
        // and defaults to "OK".
        if (option2.isNotEmpty())
            findViewById<MaterialTextView>(R.id.btnDialogWindowOption2).visibility =
                View.VISIBLE
        if (option3.isNotEmpty())
            findViewById<MaterialTextView>(R.id.btnDialogWindowOption3).visibility =
                View.VISIBLE
        if (option4.isNotEmpty())
            findViewById<MaterialTextView>(R.id.btnDialogWindowOption4).visibility =
                View.VISIBLE
    }

    /**
     * The shadow's id matches no branch, so tapping it calls no listener method but still reaches
     * the removal below and closes the dialog. The listener runs before removal, so a dialog shown
     * from a listener is added to the stack before this one leaves it.
     */
    override fun onClick(v: View) {

        when (v.id) {

            R.id.btnDialogWindowOption1 -> {
                listener.onOption1()
            }

            R.id.btnDialogWindowOption2 -> {
                listener.onOption2()
            }

            R.id.btnDialogWindowOption3 -> {
                listener.onOption3()
            }

            R.id.btnDialogWindowOption4 -> {
                listener.onOption4()
            }
        }

        /**
         * removes this dialog
         */
        dialogController.removeDialog(this)
    }
}
