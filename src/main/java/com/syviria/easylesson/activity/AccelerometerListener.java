package com.syviria.easylesson.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 用户加速度传感器监听器: keeps the latest vertical (z) acceleration in the activity's mZvertical,
 * which MsgGetUserAcceleration reports to Unity.
 */
class AccelerometerListener implements SensorEventListener {

    final MXRARActivity activity;

    AccelerometerListener(MXRARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            this.activity.mZvertical = event.values[2];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
