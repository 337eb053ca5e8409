/*
 * Builds one shared fade-in animation lazily on first request and returns that same instance on
 * every later call. It fades alpha from 0.6 to 1 over 1000 ms and keeps the final state.
 */
package vstc.AKCXKJ.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AlphaAnimationUtils {
	
	/**
	 * Cached across all callers, so a change made to the returned animation affects every later
	 * user.
	 */
	private static AlphaAnimation alphaAnim;
	private static Animation.AnimationListener alphaAnimListener;
	/**
	 * 获取alpha渐变动画;
	 */
	public static AlphaAnimation getAlphaAnim(){
		if(alphaAnim == null){
			// The listener's callbacks are all empty, so attaching it adds no behaviour.
			if(alphaAnimListener == null){
				// 渐变动画,动画监听器
				alphaAnimListener = new Animation.AnimationListener(){

					@Override
					public void onAnimationEnd(Animation animation) {
						
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
				};
			}
			alphaAnim = new AlphaAnimation(0.6f, 1f);
			alphaAnim.setDuration(1000);
			// fillAfter keeps the view fully opaque after the animation ends; fillBefore=false
			// skips applying the 0.6 start alpha before it begins.
			alphaAnim.setFillAfter(true);
			alphaAnim.setFillBefore(false);
			alphaAnim.setAnimationListener(alphaAnimListener);
		}
		return alphaAnim;
	}

}
