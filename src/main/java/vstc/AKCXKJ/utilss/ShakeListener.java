/*
 * Accelerometer readings become shake callbacks by comparing each sampled reading with the one
 * kept before it. start() registers for the default accelerometer at game rate. onSensorChanged
 * keeps the last x, y, z and time as the baseline. stop() unregisters and clears hasLast, so the
 * next session does not compare against a stale baseline.
 */
package vstc.AKCXKJ.utilss;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake of the phone: a change of the acceleration by more than SHAKE_THRESHOLD
 * (m/s^2) between two readings at least 70 ms apart. Listens only between start() and stop().
 */
public class ShakeListener implements SensorEventListener {
    private static final float SHAKE_THRESHOLD = 15f;
    private static final long INTERVAL = 70;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    private long lastTime;
    private boolean hasLast;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.onShakeListener = listener;
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a phone without an accelerometer nothing is registered and no shake is ever reported.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        hasLast = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // Readings within 70 ms of the last kept one are dropped without moving the baseline.
        if (hasLast && now - lastTime < INTERVAL) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The first reading after construction or stop() only sets the baseline.
        if (hasLast) {
            float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
            // This is the straight-line length of the change. For example, from (0, 9.8, 0) to
            // (12, 0, 5) it is sqrt(144 + 96.04 + 25) ≈ 16.3, above 15, so onShake fires.
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD && onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        lastTime = now;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
