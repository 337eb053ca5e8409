/*
 * Slides a view vertically by animating its translationY between zero and the screen height minus
 * the view's own height. A value animator drives the movement: each frame's value is written
 * straight to the view.
 */
package vstc.AKCXKJ.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

/**
 * 动画工具类;
 */
public class AnimationUtils {
	/**
	 * 执行一个垂直方向自下向上/自上向下的平移运动;<br>
	 * @param context
	 * @param view 将要执行平移的控件;
	 * @param show 状态标记;
	 * @param duration 动画时长;
	 * @return 传入的状态标记;
	 */
	public static boolean verticalDownRun(Context context, final View view,
			boolean show, long duration) {
		ValueAnimator anim = null;
		// Screen height in pixels, taken from AppUtils.getDisplayMetrics.
		float height = AppUtils.getDisplayMetrics(context).heightPixels;
		if(show){
			// When show is true the view moves from 0 down to height - viewHeight; false runs the
			// reverse. Example: a 1920-pixel screen and a 200-pixel view give 0 to 1720. Before
			// layout, getHeight() is 0, so the whole screen height is used.
			anim = ValueAnimator.ofFloat(0.0f,height-view.getHeight());
		}else{
			anim = ValueAnimator.ofFloat(height-view.getHeight(),0.0f);
		}
		anim.setTarget(view);
		anim.setDuration(duration).start();
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The animated value is a Float from ofFloat and is applied directly as the
				// vertical offset.
				view.setTranslationY((Float) animation.getAnimatedValue());
			}
		});
		// Returns the show flag unchanged.
		return show;
	}

	
}
