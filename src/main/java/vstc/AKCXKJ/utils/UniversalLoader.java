package vstc.AKCXKJ.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows pictures from an address or a file in image views, through Universal Image Loader (set up
 * on first use), cached in memory and on disk.
 */
public class UniversalLoader {
    private static UniversalLoader ins;

    public static synchronized UniversalLoader getIns() {
        if (ins == null) {
            ins = new UniversalLoader();
        }
        return ins;
    }

    private ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /** Shows the picture at the address (http(s)://, file://, or a file path). */
    public void dispaly(Context context, String url, ImageView view) {
        loader(context).displayImage(uri(url), view, options(0));
    }

    /** As dispaly, showing the default picture while loading and when it fails. */
    public void dispaly(Context context, String url, ImageView view, int defaultRes) {
        loader(context).displayImage(uri(url), view, options(defaultRes));
    }

    /** Shows a drawable of the app (a moving picture shows its first frame). */
    public void dispalyGif(Context context, int resId, ImageView view) {
        loader(context).displayImage("drawable://" + resId, view, options(0));
    }

    /** Shows a picture file. */
    public void displayImage(String filePath, ImageView view) {
        loader(view.getContext()).displayImage(uri(filePath), view, options(0));
    }

    private static String uri(String url) {
        if (url != null && url.startsWith("/")) {
            return "file://" + url;
        }
        return url;
    }

    private static DisplayImageOptions options(int defaultRes) {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (defaultRes != 0) {
            b.showImageOnLoading(defaultRes).showImageOnFail(defaultRes).showImageForEmptyUri(defaultRes);
        }
        return b.build();
    }
}
