/*
 * Shows in-app dialogs by adding DialogWindow views on top of the activity's appRootLayout, and
 * routes the BACK button to close them. showDialog fills a new DialogWindow with the strings and
 * image for the given DialogType, adds it to the layout and to the dialogs list, and registers a
 * back callback. The dialogs list works as a stack: DialogWindow calls removeDialog after any
 * click, and the back callbacks pop its last entry. showToast cancels its previous toast before
 * showing a new one.
 */
package app.dialog

import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import org.solrito.c7j.rec.BuildConfig
import org.solrito.c7j.rec.R

class DialogController(val activity: FragmentActivity) {

    /**
     * Looked up again on every showDialog call; removeDialog and removeLastDialog throw
     * UninitializedPropertyAccessException if they run before the first showDialog.
     */
    private lateinit var appRootLayout: FrameLayout

    /**
     * Open dialogs in the order they were added, so the last entry is the topmost view in
     * appRootLayout and the first one BACK closes.
     */
    val dialogs = ArrayList<DialogWindow>() // << used for BACK button handling

    /**
     * Works for a dialog anywhere in the stack, and does nothing for one already removed, since
     * removeView and ArrayList.remove ignore items that are not present.
     */
    fun removeDialog(dialog: DialogWindow) {
        appRootLayout.removeView(dialog)
        dialogs.remove(dialog)
    }

    /**
     * Pops the topmost dialog, and may be called with no dialog open.
     */
    fun removeLastDialog() {
        if (dialogs.isNotEmpty()) {
            appRootLayout.removeView(dialogs.last())
            dialogs.removeAt(dialogs.size - 1)
        }
    }

    fun showDialog(type: DialogType, listener: DialogListener) {

        appRootLayout = activity.findViewById(R.id.appRootLayout)

        val dialog = DialogWindow(activity)

        when (type) {

            // Each branch passes only the options it needs, and the rest stay empty strings in
            // bind; for example, NO_INTERNET fills buttons 1 and 2 and leaves 3 and 4 with their
            // layout visibility, while REPORT fills all four.
            DialogType.NO_INTERNET -> dialog.bind(
                dialogController = this,
                header = activity.getString(R.string.dialog_internet_header),
                content = activity.getString(R.string.dialog_internet_content),
                option1 = activity.getString(R.string.dialog_internet_yes),
                option2 = activity.getString(R.string.common_retry),
                imageRes = R.mipmap.point_aqua,
                listener = listener
            )

            DialogType.AUTH_FAILED -> dialog.bind(
                dialogController = this,
                header = activity.getString(R.string.dialog_failed_to_auth_header),
                content = activity.getString(R.string.dialog_failed_to_auth_content),
                option1 = activity.getString(R.string.dialog_failed_to_auth_yes),
                imageRes = R.mipmap.sad_first1,
                listener = listener
            )

            DialogType.SIGN_OUT_FAILED -> dialog.bind(
                dialogController = this,
                header = activity.getString(R.string.dialog_sign_out_failed_header),
                content = activity.getString(R.string.dialog_sign_out_failed_content),
                option1 = activity.getString(R.string.dialog_sign_out_failed_yes),
                option2 = activity.getString(R.string.dialog_sign_out_failed_no),
                imageRes = R.mipmap.sad_juvia,
                listener = listener
            )

            DialogType.CONTACT_DEVELOPER -> dialog.bind(
                dialogController = this,
                header = activity.getString(R.string.dialog_feedback_header),
                content = activity.getString(R.string.dialog_feedback_content),
                option1 = activity.getString(R.string.dialog_feedback_yes),
                option2 = activity.getString(R.string.dialog_feedback_no),
                imageRes = R.mipmap.point_kotlin2,
                listener = listener
            )

            DialogType.REPORT -> dialog.bind(
                dialogController = this,
                header = activity.getString(R.string.dialog_report_header),
                content = activity.getString(R.string.dialog_report_content),
                option1 = activity.getString(R.string.dialog_report_option1),
                option2 = activity.getString(R.string.dialog_report_option2),
                option3 = activity.getString(R.string.dialog_report_option3),
                option4 = activity.getString(R.string.dialog_report_option4),
                imageRes = R.mipmap.sad_ram,
                listener = listener
            )

            DialogType.SIGN_IN_REQUIRED -> dialog.bind(
                dialogController = this,
                header = activity.getString(R.string.dialog_sign_in_header),
                content = activity.getString(R.string.dialog_sign_in_content),
                option1 = activity.getString(R.string.dialog_sign_in_option1),
                option2 = activity.getString(R.string.dialog_sign_in_option2),
                imageRes = R.mipmap.sad_ram,
                listener = listener
            )

            DialogType.HENTAI -> dialog.bind(
                dialogController = this,
                header = activity.getString(R.string.dialog_hentai_header),
                content = activity.getString(R.string.dialog_hentai_content),
                option1 = activity.getString(R.string.dialog_hentai_option1),
                option2 = activity.getString(R.string.common_back),
                imageRes = R.mipmap.ok_zerotwo2,
                listener = listener
            )

            DialogType.ENGLISH -> dialog.bind(
                dialogController = this,
                header = activity.getString(R.string.dialog_english_header),
                content = activity.getString(R.string.dialog_english_content),
                option1 = activity.getString(R.string.dialog_english_option1),
                option2 = activity.getString(R.string.common_close),
                imageRes = R.mipmap.sad_megumin,
                listener = listener
            )

            // The content string is formatted with the app's version name as its argument.
            DialogType.BETA_TEST -> dialog.bind(
                dialogController = this,
                header = activity.getString(R.string.dialog_beta_header),
                content = activity.getString(R.string.dialog_beta_content13, BuildConfig.VERSION_NAME),
                option1 = activity.getString(R.string.dialog_beta_option1),
                imageRes = R.mipmap.point_kotlin2,
                listener = listener
            )

            else -> {
                throw Exception("YOU FORGOT TO REGISTER THIS TYPE OF DIALOG AT DialogController.kt")
            }
        }

        appRootLayout.addView(dialog)
        dialogs.add(dialog)

        /**
         * handles back button
         */
        activity.onBackPressedDispatcher.addCallback(activity) {
            // The callback does not record which dialog it was added for; it acts on the stack.
            // With dialogs A then B shown, the first BACK runs B's callback (the last one added),
            // which closes B and removes itself; the next BACK closes A. If B was closed by a
            // click instead, the first BACK runs B's callback, which closes A; the next finds the
            // list empty, so A's callback removes itself and forwards BACK to the activity.
            if (dialogs.isEmpty()) {
                // remove() has to come before onBackPressed; otherwise the dispatcher would call
                // this same callback again instead of passing BACK on.
                remove()
                activity.onBackPressed()
            } else {
                removeLastDialog()
                remove()
            }
        }
    }

    private var toast: Toast? = null // << only one toast at the time

    fun showToast(text: String) {

        // Cancelling the previous toast first means a new message replaces it instead of queuing
        // behind it.
        toast?.cancel()

        // Toast.makeText throws a RuntimeException on a thread without a Looper; such failures are
        // ignored, and toast keeps the already cancelled previous value.
        try {
            toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT).also { it.show() }
        } catch (e: RuntimeException) {
            // << nothing
        }
    }

    /**
     * holds list for ALL types of the dialogs
     */
    enum class DialogType {
        NO_INTERNET,
        AUTH_FAILED,
        SIGN_OUT_FAILED,
        CONTACT_DEVELOPER,
        REPORT,
        SIGN_IN_REQUIRED,
        HENTAI,
        ENGLISH,
        BETA_TEST
    }
}
