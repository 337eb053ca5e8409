/*
 * Turns every touch on the fisheye picture into gestures through one GestureDetector, and turns
 * those gestures into calls on the renderer and empty messages on the control handler. The handler
 * and the renderer are both set after construction, and either may be missing; each gesture then
 * does only the part whose target exists.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import vstc.AKCXKJ.fisheye.FisheyeRenderer;

/**
 * The live video of a VR (fisheye) camera, drawn by its FisheyeRenderer. A tap posts 21 (show or
 * hide the tips) to the control handler, a double tap switches the 180-degree view, and dragging
 * the picture stops the cruise (23).
 */
public class MyPanoramaCameraVideoSurface extends GLSurfaceView {
    private Handler controlHandler;
    private FisheyeRenderer fisheyeRenderer;
    private final GestureDetector gestureDetector;

    public MyPanoramaCameraVideoSurface(Context context) {
        this(context, null);
    }

    public MyPanoramaCameraVideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true for it, so the view keeps
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps wait out the double-tap timeout, so a double tap does not also
                // post 21.
                send(21);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doubleClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // onScroll fires for every move of a drag, so StopCruise and message 23 repeat
                // many times during a single drag.
                if (fisheyeRenderer != null) {
                    fisheyeRenderer.StopCruise();
                }
                send(23);
                return true;
            }
        });
    }

    public void setControlHandler(Handler handler) {
        this.controlHandler = handler;
    }

    public void setFisheyeRenderer(FisheyeRenderer renderer) {
        this.fisheyeRenderer = renderer;
    }

    public void doubleClick() {
        if (fisheyeRenderer != null) {
            fisheyeRenderer.switch180();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void send(int what) {
        if (controlHandler != null) {
            controlHandler.sendEmptyMessage(what);
        }
    }
}
