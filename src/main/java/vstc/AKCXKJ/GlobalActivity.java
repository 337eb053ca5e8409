package vstc.AKCXKJ;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's native screens.
 */
public class GlobalActivity extends AppCompatActivity {
    private static final int REQ_PERMISSION = 0x4711;

    /**
     * Asks for a permission not granted yet: "custom_camera_mix" stands for the camera,
     * "location_auto" for the location (which Wi-Fi names need), anything else is a permission
     * name. True means it was missing and the request is on its way, so the caller must not go on;
     * reqSuccess or reqFail tells the answer.
     */
    public boolean reqPermission(String permission) {
        if ("custom_camera_mix".equals(permission)) {
            permission = Manifest.permission.CAMERA;
        } else if ("location_auto".equals(permission)) {
            permission = Manifest.permission.ACCESS_FINE_LOCATION;
        }
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQ_PERMISSION);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_PERMISSION) {
            return;
        }
        if (grantResults.length == 0) {
            reqFail();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                reqFail();
                return;
            }
        }
        reqSuccess();
    }

    /** The permission asked for was granted. */
    public void reqSuccess() {
    }

    /** The permission asked for was refused. */
    public void reqFail() {
    }
}
