/*
 * Keeps the activity's screen on while the device is moving, based on accelerometer samples fed
 * into a MotionFilter. start registers the listener and forces the flag on. Each accepted sample
 * updates the filter and then re-evaluates the flag. stop unregisters the listener and clears the
 * flag. The screen stays on until the filter has enough samples, and after that only while the
 * motion level is above 0.2.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

public class ScreenKeepAwake implements SensorEventListener {

    private Activity activity;
    private SensorManager sensorManager;
    private Sensor sensor;
    private boolean overridden = false;

    public ScreenKeepAwake(Activity activity) {
        this.activity = activity;

    }

    private MotionFilter filter = new MotionFilter(120, 3);
    private long lastEventTime = 0L;
    private boolean screenOn = false;

    private void setKeepScreenOn(boolean on) {
        // screenOn mirrors the window flag, so a repeated request skips the window call.
        if (on == screenOn) {
            return;
        }
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        screenOn = on;
    }

    private void updateKeepScreen() {
        if (overridden || !filter.hasEnoughSamples()) {
            setKeepScreenOn(true);
        } else {
            setKeepScreenOn(filter.getMotionLevel() > 0.2f);
        }
    }

    public void start() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // Resetting screenOn first makes the next call always add the flag, whatever state an
        // earlier run left behind.
        screenOn = false;
        setKeepScreenOn(true);
        filter.reset();
        // The sampling period is given in microseconds, and Android treats it only as a hint, so
        // onSensorChanged also filters events by time.
        sensorManager.registerListener(this, sensor, 250000);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Clearing goes through setKeepScreenOn, so a flag that is already off is left alone.
        setKeepScreenOn(false);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Sample at most every 250 ms
        if ((sensorEvent.timestamp - lastEventTime) / 1000000L < 250) {
            return;
        }
        filter.addSample(sensorEvent.values);
        // lastEventTime moves only for accepted events. Timestamps are in nanoseconds: an event
        // 200,000,000 ns after the last accepted one gives 200 ms and is dropped.
        lastEventTime = sensorEvent.timestamp;
        updateKeepScreen();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
