package app.crop

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class CropInset : BitmapTransformation() {

    private var inset = 16F

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The crop takes inset pixels from both sides, so a bitmap it would leave empty stays as it is.
        if (toTransform.width <= 2 * inset || toTransform.height <= 2 * inset) return toTransform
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
        return ID.hashCode()
    }

    companion object {
        // Equal instances share this hash and disk-cache key, as Glide's caches need.
        private const val ID = "app.crop.CropInset"
    }
}
