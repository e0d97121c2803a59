/*
 * Background service that watches the accelerometer and turns the eye filter off after a series of
 * strong shakes. onCreate registers the service as a listener at UI rate, and onDestroy
 * unregisters it. While the shake feature is on in FilterService.sharedData, sensor events are
 * sampled at most every 100 ms and compared with the previous sample. Strong changes are counted,
 * and once the count reaches the configured 3, 6 or 9, the filter flag is cleared and
 * FilterService is started with action 10002.
 */
package com.TorleDor.eyefilter.free;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import java.util.Timer;

public class OptionShakeService extends Service implements SensorEventListener {
    /**
     * Wall-clock time of the last accepted sample. Because it starts at 0, the first event always
     * passes the 100 ms gate.
     */
    private long lastTimestamp;

    private float lastX;
    private float lastY;
    private float lastZ;
    private float currentX;
    private float currentY;
    private float currentZ;
    private float shakeForce;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Strong samples counted in the current series. It goes back to 0 once the required number is
     * reached.
     */
    int shakeCount = 0;

    @Override
    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without an accelerometer nothing is registered and the service stays idle.
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (this.accelerometer != null) {
            this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onDestroy() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (FilterService.sharedData.getShakeSwitch() && sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long currentTime = System.currentTimeMillis();
            long timeChange = currentTime - this.lastTimestamp;
            // sample at most every 100 ms
            if (timeChange > 100) {
                this.lastTimestamp = currentTime;
                this.currentX = sensorEvent.values[0];
                this.currentY = sensorEvent.values[1];
                this.currentZ = sensorEvent.values[SensorManager.DATA_Z];
                // change of the summed acceleration per time, scaled
                this.shakeForce = (Math.abs(this.currentX + this.currentY + this.currentZ - this.lastX - this.lastY - this.lastZ) / timeChange) * 10000.0f;
                if (this.shakeForce > 3000.0f) {
                    this.shakeCount++;
                    // the first shake starts a timer that resets the count
                    if (this.shakeCount == 1) {
                        // ShakeResetTask is scheduled 2000 ms after the first strong sample of a
                        // series; later samples in the series do not schedule another one.
                        new Timer().schedule(new ShakeResetTask(this), 2000L);
                    }
                    int shakeFinalCount;
                    // A shake count setting of 0 needs 3 strong samples, 1 needs 6, and any other
                    // value needs 9.
                    if (FilterService.sharedData.getShakeCount() == 0) {
                        shakeFinalCount = 3;
                    } else if (FilterService.sharedData.getShakeCount() == 1) {
                        shakeFinalCount = 6;
                    } else {
                        shakeFinalCount = 9;
                    }
                    if (this.shakeCount >= shakeFinalCount) {
                        // The filter is switched off, and the phone vibrated, only when the filter
                        // is currently on. The count is reset either way.
                        if (FilterService.sharedData.getFilterSwitch()) {
                            FilterService.sharedData.setFilterSwitch(false);

                            Intent filterIntent = new Intent(this, FilterService.class);
                            filterIntent.putExtra("actionEvent", 10002);
                            startService(filterIntent);
                            // A vibration setting of 0 vibrates for 500 ms; any other value stays
                            // silent.
                            if (FilterService.sharedData.getShakeVibration() == 0) {
                                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
                            }
                        }
                        this.shakeCount = 0;
                    }
                }
                // The reference sample advances only on accepted samples, so each comparison spans
                // at least 100 ms.
                this.lastX = sensorEvent.values[0];
                this.lastY = sensorEvent.values[1];
                this.lastZ = sensorEvent.values[2];
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // START_STICKY lets the system restart the service with a null intent, hence the null
            // check. Action 70005 stops this service, other actions are ignored, and any exception
            // is swallowed.
            if (intent != null) {
                int actionEvent = intent.getIntExtra("actionEvent", 0);
                switch (actionEvent) {
                    case 70005:
                        Log.d("OptionShakeService", "ACTCIN : RETURN_SETTING_SHAKE_STOP");
                        stopService(new Intent(this, OptionShakeService.class));
                        break;
                }
            }
        } catch (Exception e) {
        }
        return Service.START_STICKY;
    }
}
