/*
 * Routes touches on the C61S picture through one GestureDetector and drives the
 * FisheyeC61SRenderer and the control handler from its gestures. setMyRenderer both stores the
 * renderer that the gestures act on and installs it for drawing, so it has to be called once
 * before the picture can show or react.
 */
package vstc.AKCXKJ.mk.cameraplay.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import vstc.AKCXKJ.fisheye.FisheyeC61SRenderer;

/**
 * The live video of a picture (C61S) VR camera, drawn by its FisheyeC61SRenderer. A tap posts 21
 * (show or hide the tips) to the control handler; a double tap expands or shrinks the picture and
 * posts 24 so the buttons follow; dragging stops the cruise (25).
 */
public class MyPictureCameraSurface extends GLSurfaceView {
    private Handler controlHandler;
    private FisheyeC61SRenderer myRenderer;
    private final GestureDetector gestureDetector;

    public MyPictureCameraSurface(Context context) {
        this(context, null);
    }

    public MyPictureCameraSurface(Context context, AttributeSet attrs) {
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
            public boolean onDoubleTap(MotionEvent e) {
                if (myRenderer != null) {
                    // Flips the renderer's own expand flag, so the renderer, not this view, holds
                    // that state.
                    myRenderer.setExpandView(!myRenderer.IsExpandView());
                }
                // Sent whether or not a renderer is set.
                send(24);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (myRenderer != null) {
                    myRenderer.StopCruise();
                }
                send(25);
                return true;
            }
        });
    }

    public void setMyRenderer(FisheyeC61SRenderer renderer) {
        this.myRenderer = renderer;
        // GLSurfaceView needs the client version before setRenderer, and setRenderer accepts only
        // one renderer per surface, so a second setMyRenderer call throws IllegalStateException.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // Set after setRenderer, as GLSurfaceView requires; frames are then drawn only when
        // requestRender is called, not continuously.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setControlHandler(Handler handler) {
        this.controlHandler = handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Does nothing while no handler is set; the message runs later on the handler's thread.
     */
    private void send(int what) {
        if (controlHandler != null) {
            controlHandler.sendEmptyMessage(what);
        }
    }
}
