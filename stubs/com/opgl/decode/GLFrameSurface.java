// Stand-in for the video renderer's surface (com.opgl.decode.GLFrameSurface), which draws the
// camera's YUV420 frames with OpenGL on a device. Here it keeps the size of the stream and the
// last frame it was given, and counts the frames, so that the screen's code runs.
package com.opgl.decode;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLFrameSurface extends GLSurfaceView {
    private int frameWidth;
    private int frameHeight;
    private byte[] lastFrame;
    private int frameCount;

    public GLFrameSurface(Context context) {
        super(context);
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Size of the frames that follow, in pixels. */
    public void setViewSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /** One YUV420 frame of pixels width * height (the size given to setViewSize). */
    public void update(byte[] yuv, int pixels) {
        if (yuv == null || pixels != frameWidth * frameHeight) {
            return;
        }
        lastFrame = yuv;
        frameCount++;
    }

    public int getFrameCount() {
        return frameCount;
    }
}
