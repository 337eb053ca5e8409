// Stand-in for the BeiZi ad SDK's SplashAd (an ad service that can't be had here). It answers a
// load on the main thread: a size with no room fails with ERROR_NO_ROOM, any other loads; a shown
// ad fills the container and closes itself when its time is up, ticking once a second.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    public static final int ERROR_NO_ROOM = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdListener listener;
    private final long showTime;
    private boolean cancelled;

    public SplashAd(Context context, View skipView, String adId, AdListener listener, long timeout) {
        this.context = context;
        this.listener = listener;
        this.showTime = timeout;
    }

    public void loadAd(final int widthDp, final int heightDp) {
        handler.post(() -> {
            if (cancelled) return;
            if (widthDp <= 0 || heightDp <= 0) listener.onAdFailedToLoad(ERROR_NO_ROOM);
            else listener.onAdLoaded();
        });
    }

    public void show(ViewGroup container) {
        View ad = new View(context);
        ad.setBackgroundColor(0xFF3F51B5);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
        for (long left = showTime - 1000; left >= 0; left -= 1000) {
            final long tick = left;
            handler.postDelayed(() -> { if (!cancelled) listener.onAdTick(tick); }, showTime - left);
        }
        handler.postDelayed(() -> { if (!cancelled) listener.onAdClosed(); }, showTime);
    }

    public void reportNotShow() {
    }

    public void cancel(Context context) {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }
}
