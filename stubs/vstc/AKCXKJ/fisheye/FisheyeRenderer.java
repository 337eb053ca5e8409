// Stand-in for the fisheye (panorama) renderer, which unwarps a VR camera's round picture with
// OpenGL on a device. Here it keeps the cruise (auto-rotate) state and the
// 180-degree mode, and with EnableLastOperateRecord it stores the cruise state under the given
// key, so that the screen's code runs.
package vstc.AKCXKJ.fisheye;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FisheyeRenderer implements GLSurfaceView.Renderer {
    private final GLSurfaceView surface;
    private SharedPreferences record;
    private String recordKey;
    private boolean cruise;
    private int open180;

    public FisheyeRenderer(Context context, GLSurfaceView surface, int type) {
        this.surface = surface;
    }

    public void EnableLastOperateRecord(Context context, String key) {
        record = context.getSharedPreferences("fisheye_last_operate", Context.MODE_PRIVATE);
        recordKey = key;
        cruise = record.getBoolean(key + "_cruise", false);
    }

    public void update(byte[] yuv, int width, int height, int size) {
        if (yuv == null || size <= 0) {
            return;
        }
        surface.requestRender();
    }

    public void StartCruise() {
        setCruise(true);
    }

    public void StopCruise() {
        setCruise(false);
    }

    /** 0 while the whole circle is shown, 1 in the 180-degree view. */
    public int get180Open() {
        return open180;
    }

    /** A double tap switches between the whole circle and the 180-degree view. */
    public void switch180() {
        open180 = open180 == 0 ? 1 : 0;
        surface.requestRender();
    }

    private void setCruise(boolean on) {
        cruise = on;
        if (record != null) {
            record.edit().putBoolean(recordKey + "_cruise", on).apply();
        }
        surface.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
