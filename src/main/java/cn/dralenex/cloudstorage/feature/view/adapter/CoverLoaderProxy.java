/*
 * Shows a cover image from a url in an ImageView through the shared Universal Image Loader
 * instance, with the placeholder, error image and corner style chosen per call.
 */
package cn.dralenex.cloudstorage.feature.view.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 把封面图片地址加载到 ImageView
 */
public class CoverLoaderProxy {

    /**
     * @param placeholderRes 加载中显示的图片
     * @param errorRes 地址为空或加载失败时显示的图片
     * @param cornerRadius 圆角（像素），0 为直角
     */
    public void loadImage(ImageView imageView, int placeholderRes, int errorRes, String url, int cornerRadius) {
        // An empty or null url shows the error image at once and never touches the loader.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorRes);
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        // The global loader is set up lazily on first use, built from the application context
        // rather than the view's own context.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        // Options are built per call: RGB_565 keeps two bytes per pixel, half of ARGB_8888, and a
        // radius above 0 switches to rounded corners.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageOnFail(errorRes)
                .showImageForEmptyUri(errorRes)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(cornerRadius > 0 ? new RoundedBitmapDisplayer(cornerRadius) : new SimpleBitmapDisplayer())
                .build();
        loader.displayImage(url, imageView, options);
    }
}
