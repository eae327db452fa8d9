/*
 * Checks CropInset's crop geometry, its equality and disk-cache key, and that undersized bitmaps
 * pass through untouched.
 */
package app.crop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import java.security.MessageDigest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropInsetTest {
    @Test
    public void cropsSixteenPixelsFromEachEdgeAndInstancesShareTheirKeys() throws Exception {
        Bitmap source = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        source.setPixel(16, 16, Color.RED);
        source.setPixel(83, 63, Color.BLUE);
        // 100×80 minus 16 pixels on each edge leaves 68×48, so source (16,16) lands at (0,0), and
        // (83,63), the last kept pixel, lands at (67,47).
        Bitmap out = new CropInset().transform(new BitmapPoolAdapter(), source, 100, 80);
        assertEquals(68, out.getWidth());
        assertEquals(48, out.getHeight());
        assertEquals(Color.RED, out.getPixel(0, 0));
        assertEquals(Color.BLUE, out.getPixel(67, 47));

        CropInset a = new CropInset();
        CropInset b = new CropInset();
        // Any two instances must be equal, hash alike and feed identical bytes to the cache key,
        // so Glide can reuse a result cached under either one.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        MessageDigest keyA = MessageDigest.getInstance("SHA-256");
        MessageDigest keyB = MessageDigest.getInstance("SHA-256");
        a.updateDiskCacheKey(keyA);
        b.updateDiskCacheKey(keyB);
        assertArrayEquals(keyA.digest(), keyB.digest());
    }

    @Test
    public void leavesBitmapsTooSmallForTheCropAsTheyAre() {
        // Each size has a side of 32 or less, which losing 32 pixels would shrink to zero or
        // below; the very same bitmap must come back.
        for (int[] size : new int[][] {{24, 24}, {32, 50}, {50, 32}}) {
            Bitmap small = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            assertSame(small, new CropInset().transform(new BitmapPoolAdapter(), small, size[0], size[1]));
        }
    }
}
