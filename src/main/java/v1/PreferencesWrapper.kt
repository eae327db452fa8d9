/*
 * Delegates every SharedPreferences call to the wrapped instance and only swaps in an editor that
 * adds putDouble.
 */
package v1

import android.content.SharedPreferences

/**
 * SharedPreferences whose editor also stores a Double, as the raw bits of a Long.
 */
class PreferencesWrapper(private val prefs: SharedPreferences) : SharedPreferences by prefs {

    override fun edit() = Editor(prefs.edit())

    class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor {
        fun putDouble(key: String, value: Double): Editor {
            // Raw bits keep the exact value, NaN payload included, and it reads back through
            // getLong and longBitsToDouble; the inherited put methods return the inner editor,
            // which has no putDouble.
            editor.putLong(key, java.lang.Double.doubleToRawLongBits(value))
            return this
        }
    }
}
