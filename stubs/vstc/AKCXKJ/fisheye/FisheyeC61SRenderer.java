// Stand-in for the renderer of the picture (C61S) VR camera, which draws its fisheye picture with
// OpenGL on a device in several layouts (draw view types) and positions. Here it keeps the view
// type, the position, the expanded flag and the cruise state, and with EnableLastOperateRecord it
// stores the view type and position under the given key, so that the screen's code runs.
package vstc.AKCXKJ.fisheye;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FisheyeC61SRenderer implements GLSurfaceView.Renderer {
    private final GLSurfaceView surface;
    private SharedPreferences record;
    private String recordKey;
    private int drawViewType = 0;
    private int drawPosition = -1;
    private boolean expandView;
    private boolean cruise;

    public FisheyeC61SRenderer(GLSurfaceView surface) {
        this.surface = surface;
    }

    public void EnableLastOperateRecord(Context context, String key) {
        record = context.getSharedPreferences("fisheye_last_operate", Context.MODE_PRIVATE);
        recordKey = key;
        drawViewType = record.getInt(key + "_type", 0);
        drawPosition = record.getInt(key + "_position", -1);
    }

    public void update(byte[] yuv, int width, int height, int size) {
        if (yuv == null || size <= 0) {
            return;
        }
        surface.requestRender();
    }

    public int getDrawViewType() {
        return drawViewType;
    }

    public void SetDrawViewType(int type) {
        drawViewType = type;
        save();
    }

    /** -1 shows every position of the current view type. */
    public int GetDrawPosition() {
        return drawPosition;
    }

    public void SetDrawPosition(int position) {
        drawPosition = position;
        save();
    }

    public boolean IsExpandView() {
        return expandView;
    }

    public void setExpandView(boolean expand) {
        expandView = expand;
        surface.requestRender();
    }

    public void StartCruise() {
        cruise = true;
        surface.requestRender();
    }

    public void StopCruise() {
        cruise = false;
    }

    public boolean getCruiseStatus() {
        return cruise;
    }

    private void save() {
        if (record != null) {
            record.edit().putInt(recordKey + "_type", drawViewType).putInt(recordKey + "_position", drawPosition).apply();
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
