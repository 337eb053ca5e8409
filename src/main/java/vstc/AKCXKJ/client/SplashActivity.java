/*
 * Shows a splash ad in a container and closes itself when the ad is closed or fails to load.
 * onCreate sets up the bars and layout, then builds the SplashAd with a listener and requests it
 * sized in dp. The canJumpImmediately flag, set true in onResume and false in onPause, decides
 * whether an ad close finishes at once or waits for the next onResume.
 */
package vstc.AKCXKJ.client;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 欢迎页、广告页
 */
public class SplashActivity extends Activity {

    //展示广告时用的容器
    private FrameLayout adContainer;

    //广告对象
    private SplashAd splashAd;

    //加载广告的超时时间
    private int adTimeout = 5 * 1000;

    /**
     * True while the activity is resumed, or after an ad close that came in while it was paused;
     * onResume reads it to run a deferred finish.
     */
    public boolean canJumpImmediately = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
        setContentView(R.layout.activity_splash);
        adContainer = (FrameLayout) findViewById(R.id.splash_container);

        // adTimeout (5000) goes in as the last constructor argument; the listener's callbacks
        // decide when this screen finishes.
        splashAd = new SplashAd(this, null,"BEIZI_SPLASH_AD_ID", new AdListener() {

            /*
             * 成功请求到广告信息，显示广告
             */
            @Override
            public void onAdLoaded() {
                Log.i("BeiZisDemo-----------------------------------------", "onAdLoaded------------------------");
                if (splashAd != null) {
                    if(isAdReadyToShow()) {
                        splashAd.show(adContainer);
                    } else {
                        // When isAdReadyToShow declines, the loaded ad is reported as not shown
                        // instead of being put in the container.
                        splashAd.reportNotShow();
                    }
                }
            }

            /**
             * 广告加载失败，关闭页面。
             * @param adError 广告错误信息
             */
            @Override
            public void onAdFailedToLoad(int adError) {
                Log.i("BeiZisDemo", "onAdFailedToLoad*************:" + adError);
                // A failed load finishes right away, without the resume handshake.
                finishSplash();
            }

            /**
             * 展示广告成功
             *
             */
            @Override
            public void onAdShown() {
                Log.i("BeiZisDemo", "onAdShown*************************");
            }

            /**
             * 广告被点击
             *
             */
            @Override
            public void onAdClicked() {
                Log.i("BeiZisDemo", "onAdClick********");
            }

            /**
             * 广告被关闭
             *
             */
            @Override
            public void onAdClosed() {
                Log.i("BeiZisDemo", "onAdClosed**********************");
                // Finishes now if the activity is resumed; otherwise only sets the flag so the
                // next onResume finishes it.
                jumpWhenCanClick();
            }

            @Override
            public void onAdTick(long l) {

            }
        },adTimeout);
        // Size is in dp: rounded screen width, and screen height minus 100; 1080x2400 px at
        // density 3.0 gives 360 by 700.
        splashAd.loadAd((int) ScreenUtils.getScreenWidth(this), (int) (ScreenUtils.getScreenHeight(this)-100));

    }

    @Override
    protected void onDestroy() {
        if(splashAd != null){
            splashAd.cancel(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽手机自带的home和返回键退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so the default back handling that would close this
            // screen does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.d("BeiZisDemo", "onPause canJumpImmediately== " + canJumpImmediately);
        // Cleared so an ad close while the screen is hidden defers the finish instead of finishing
        // in the background.
        canJumpImmediately = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("BeiZisDemo", "onResume canJumpImmediately== " + canJumpImmediately);
        // Only jumpWhenCanClick can have set this during a pause, meaning the ad closed while
        // away, so the finish runs now.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        //在onResume()方法中将 canJumpImmediately 改为true，onPause()中再置为false。
        canJumpImmediately = true;
    }

    private void finishSplash(){
        this.finish();
    }

    /**
     * Two-step handshake: the ad is clicked and another screen covers this one (onPause, flag
     * false), the ad closes (flag set true), the user comes back (onResume sees true, calls this
     * again, which finishes).
     */
    private void jumpWhenCanClick() {
        Log.d("BeiZisDemo", "jumpWhenCanClick canJumpImmediately================= " + canJumpImmediately);
        if ( canJumpImmediately ) {
            Log.d("BeiZisDemo", "jumpWhenCanClick canJumpImmediately== ======== ====" + canJumpImmediately);
            this.finish();
        } else {
            canJumpImmediately = true;
        }
    }

    /**
     * Read by initImmersionBar; when true, one extra bar call with 0.2f is added before the setup
     * is applied.
     */
    public boolean isTranslucentStatusBar() {
        return false;
    }

    public void initImmersionBar() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this).b(false).q();
        if (isTranslucentStatusBar()) {
            mImmersionBar.b(true, 0.2f);
        }
        mImmersionBar.k();
    }

    private boolean isAdReadyToShow() {
        // 广告展示判断逻辑，返回 true 表示展示广告
        return true;
    }

}
