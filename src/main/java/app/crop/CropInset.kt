package app.crop

import android.graphics.Bitmap
import l.d_2
import r.e_2
import java.security.MessageDigest

class CropInset : e_2() {

    private var inset = 16F

    override fun a(messageDigest: MessageDigest) {
        // Only the low byte of super.hashCode() reaches the digest.
        messageDigest.update(super.hashCode().toByte())
    }

    override fun c(pool: d_2, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (toTransform.width <= inset || toTransform.height <= inset) return toTransform
        // Trims inset pixels from each edge, so a 100x80 bitmap yields 68x48 starting at (16,16).
        return Bitmap.createBitmap(
            toTransform,
            (inset / toTransform.width * toTransform.width).toInt(),
            (inset / toTransform.height * toTransform.height).toInt(),
            ((toTransform.width - (2 * inset)) / toTransform.width * toTransform.width).toInt(),
            ((toTransform.height - (2 * inset)) / toTransform.height * toTransform.height).toInt()
        )
    }
    /**
     * Any two instances compare equal, since inset never changes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
