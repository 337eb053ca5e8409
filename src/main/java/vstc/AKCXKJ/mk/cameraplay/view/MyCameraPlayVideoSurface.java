package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.opgl.decode.GLFrameSurface;

/**
 * The live video of an ordinary camera. A swipe asks the camera to turn: it posts the direction
 * (1 right, 2 left, 3 down, 4 up, 5 up-right, 6 down-right, 7 up-left, 8 down-left) to the
 * control handler; a tap posts 21 (show or hide the tips) and a long press 30 (the presets).
 */
public class MyCameraPlayVideoSurface extends GLFrameSurface {
    private Handler controlHandler;
    private final GestureDetector gestureDetector;

    public MyCameraPlayVideoSurface(Context context) {
        this(context, null);
    }

    public MyCameraPlayVideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                send(21);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                send(30);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null) {
                    return false;
                }
                send(direction(e2.getX() - e1.getX(), e2.getY() - e1.getY()));
                return true;
            }
        });
    }

    public void setControlHandler(Handler handler) {
        this.controlHandler = handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * The swipe's main direction; a swipe whose shorter side is at least half of the longer one
     * counts as diagonal.
     */
    static int direction(float dx, float dy) {
        float ax = Math.abs(dx);
        float ay = Math.abs(dy);
        if (ax >= ay / 2 && ay >= ax / 2) {
            if (dy < 0) {
                return dx > 0 ? 5 : 7;
            }
            return dx > 0 ? 6 : 8;
        }
        if (ax > ay) {
            return dx > 0 ? 1 : 2;
        }
        return dy > 0 ? 3 : 4;
    }

    private void send(int what) {
        if (controlHandler != null) {
            controlHandler.sendEmptyMessage(what);
        }
    }
}
