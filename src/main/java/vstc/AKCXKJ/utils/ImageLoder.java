/*
 * Puts pictures into image views. Addresses and files go to the UniversalLoader singleton. For a
 * drawable resource, ImageDecoder is tried from API 28 on, which can give an animated drawable,
 * and the resource is loaded the plain way if that fails or on older systems. Any drawable that
 * turns out to be animatable is started after it is set on the view.
 */
package vstc.AKCXKJ.utils;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Shows pictures in image views: one from an address or file through UniversalLoader, and an
 * animated (GIF) drawable resource, played from Android 9 on and shown still before.
 */
public class ImageLoder {
    private static ImageLoder loder;

    /**
     * Creates the shared instance on first call. synchronized keeps two threads from each making
     * one.
     */
    public static synchronized ImageLoder getLoder() {
        if (loder == null) {
            loder = new ImageLoder();
        }
        return loder;
    }

    public void dispaly(Context context, String url, ImageView view) {
        UniversalLoader.getIns().dispaly(context, url, view);
    }

    public void dispalyGif(Context context, int resId, ImageView view) {
        Drawable drawable = null;
        // ImageDecoder exists from API 28. On older systems the decode step is skipped and the
        // plain drawable is used.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(context.getResources(), resId));
            } catch (IOException | RuntimeException e) {
                // A failed decode is only logged, and drawable stays null so the fallback below
                // loads the resource instead.
                LogTools.debug("ImageLoder", "dispalyGif decode " + e);
            }
        }
        if (drawable == null) {
            drawable = context.getResources().getDrawable(resId);
        }
        view.setImageDrawable(drawable);
        // Only an animated result, such as a decoded GIF, is started. A still drawable is just
        // shown.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
