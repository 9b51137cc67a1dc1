/*
 * Shares one accelerometer and one gyroscope registration among many subscribers and passes
 * readings to each subscriber whose threshold is crossed. addSubscriber and removeSubscriber edit
 * the list and then call updateSensorRegistration, which keeps each sensor registered only while
 * some subscriber has a positive threshold for it. onSensorChanged reports acceleration magnitude
 * to every subscriber it exceeds. For the gyroscope, it adds rotation speed over time into each
 * subscriber's time-windowed sample queue and fires once the window's total reaches the rotation
 * threshold, then starts over.
 */
package com.quabelio.qckj.yhc.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 传感器数据分发管家（收集所有传感器数据，订阅即分发）
 */
public final class MotionDetector implements SensorEventListener {
    // 单例实例
    public static volatile MotionDetector instance;

    // 系统服务
    public final SensorManager sensorManager;
    /**
     * getDefaultSensor returns null on devices without that sensor.
     */
    public final Sensor accelerometer; // 加速度传感器（滑动）
    public final Sensor gyroscope;     // 陀螺仪传感器（转动）

    // 订阅者列表（维护所有订阅）
    public final ArrayList<SensorSubscriber> subscribers = new ArrayList<>();

    /**
     * 获取单例实例
     */
    public static MotionDetector getInstance(Context context) {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check stops two threads that both saw null from making two detectors. Only the
        // first caller's context is used.
        if (instance == null) {
            synchronized (MotionDetector.class) {
                if (instance == null) {
                    instance = new MotionDetector(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // 构造函数
    public MotionDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    /**
     * 添加订阅
     * @param listener 监听器
     * @param accelerationThreshold 滑动阈值(单位m/s²，小于等于0不监听)
     * @param rotationThreshold 转动阈值(时间窗口内累计转动角度，单位°，小于等于0不监听)
     * @param duration 转动统计时间窗口(单位秒)
     */
    public final void addSubscriber(MotionListener listener,
                              float accelerationThreshold,
                              float rotationThreshold,
                              long duration) {
        // 已存在相同的监听器则不重复添加
        for (SensorSubscriber subscriber : subscribers) {
            // Duplicates are found by identity, not equals; a listener that is already present
            // keeps its first thresholds, and the new ones are ignored.
            if (subscriber.listener == listener) {
                return;
            }
        }
        // duration is converted from seconds to milliseconds here, so 2 becomes a 2000 ms window.
        subscribers.add(new SensorSubscriber(
                listener,
                accelerationThreshold,
                rotationThreshold,
                duration * 1000
        ));
        updateSensorRegistration();
    }

    /**
     * 取消订阅
     */
    public final void removeSubscriber(MotionListener listener) {
        Iterator<SensorSubscriber> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            SensorSubscriber subscriber = iterator.next();
            // Removing only the first match is enough, because addSubscriber never stores the same
            // listener twice.
            if (subscriber.listener == listener) {
                iterator.remove();
                break;
            }
        }
        // Registration is recalculated even when no listener matched.
        updateSensorRegistration();
    }

    /**
     * 更新传感器注册状态
     */
    public final void updateSensorRegistration() {
        // 检查是否需要启用加速度传感器
        boolean needAccelerometer = false;
        // 检查是否需要启用陀螺仪
        boolean needGyroscope = false;

        // Each sensor is needed if any subscriber has a positive threshold for it; with an empty
        // list, both sensors are unregistered.
        for (SensorSubscriber subscriber : subscribers) {
            if (subscriber.hasAccelerationSensor) {
                needAccelerometer = true;
            }
            if (subscriber.hasRotationSensor) {
                needGyroscope = true;
            }
        }

        // 加速度传感器注册/反注册
        if (needAccelerometer) {
            // Both sensors sample at SENSOR_DELAY_UI.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        } else {
            sensorManager.unregisterListener(this, accelerometer);
        }

        // 陀螺仪传感器注册/反注册
        if (needGyroscope) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_UI);
        } else {
            sensorManager.unregisterListener(this, gyroscope);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 从SensorEvent获取加速度传感器数据
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // 计算加速度幅度
            double acceleration = Math.sqrt(x * x + y * y + z * z);

            // 分发加速度数据给加速度订阅者
            for (SensorSubscriber subscriber : subscribers) {
                // The magnitude includes gravity, so a device lying still reads about 9.8 m/s²,
                // for example values (0, 0, 9.81); a threshold below that fires on nearly every
                // event.
                if (subscriber.hasAccelerationSensor && acceleration > subscriber.accelerationThreshold) {
                    // The event timestamp is in nanoseconds, unlike the wall-clock milliseconds
                    // used for rotation.
                    subscriber.listener.onAccelerationChanged((float)acceleration, event.timestamp);
                }
            }
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // Rotation windows use wall-clock milliseconds taken when the event is handled, not
            // the sensor's own timestamp.
            long timestamp = System.currentTimeMillis();
            // 从SensorEvent获取陀螺仪传感器数据
            float x = (float)Math.toDegrees(event.values[0]); // 弧度转角度
            float y = (float)Math.toDegrees(event.values[1]); // 弧度转角度
            float z = (float)Math.toDegrees(event.values[2]); // 弧度转角度

            // 计算旋转速度幅度
            float rotationSpeed = (float) Math.sqrt(x * x + y * y + z * z);

            // 分发旋转数据给陀螺仪订阅者
            for (SensorSubscriber subscriber : subscribers) {
                // 跳过未设置转动阈值的订阅者
                if (subscriber.rotationThreshold <= 0) continue;

                // 累加时间窗内的旋转量
                if(!subscriber.samples.isEmpty())
                {
                    // Each sample is speed times the time since the last sample, so 90 °/s over
                    // 0.2 s adds 18°. An empty queue only gets a zero sample that marks the start
                    // time. An event in the same or an earlier millisecond is skipped without
                    // checking the threshold.
                    long totalTimeDiff = timestamp - subscriber.samples.getLast().timestamp;
                    if (totalTimeDiff > 0) {
                        subscriber.samples.add(new SensorSubscriber.Sample(
                                (totalTimeDiff / 1000f) * rotationSpeed,
                                timestamp
                        ));
                    }
                    else
                    {
                        continue;
                    }
                }
                else
                {
                    subscriber.samples.add(new SensorSubscriber.Sample(0,timestamp));
                }

                // 移除过时样本
                while (!subscriber.samples.isEmpty()
                        && timestamp - subscriber.samples.getFirst().timestamp > subscriber.windowMillis) {
                    // Samples are added only as time moves forward, so the oldest is at the front.
                    // With a 2000 ms window, a sample 2001 ms old is dropped.
                    subscriber.samples.removeFirst();
                }

                // 计算当前窗口总旋转
                float totalRotation = 0;
                // The total is summed fresh on every event rather than kept as a running value.
                for (SensorSubscriber.Sample sample : subscriber.samples) {
                    totalRotation += sample.value;
                }

                // With a 90° threshold, 18° per 0.2 s crosses it after five steps. Clearing the
                // queue makes the next rotation build up from a new zero sample.
                if (totalRotation >= subscriber.rotationThreshold) {
                    subscriber.listener.onRotationChanged(totalRotation, subscriber.windowMillis);
                    subscriber.samples.clear();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 不需要处理精度变化
    }

    /**
     * 传感器监听器接口
     */
    public interface MotionListener {
        /**
         * 加速度变化回调
         * @param acceleration 加速度大小
         * @param timestamp 事件时间戳
         */
        void onAccelerationChanged(float acceleration, long timestamp);

        /**
         * 旋转变化回调
         * @param totalRotation 旋转总角度（单位°）
         * @param windowMillis 时间窗口（单位毫秒）
         */
        void onRotationChanged(float totalRotation, long windowMillis);
    }

    /**
     * 传感器订阅者（内部类）
     */
    public static final class SensorSubscriber {
        public final MotionListener listener;
        public final float accelerationThreshold;
        public final float rotationThreshold;
        public final long windowMillis;
        /**
         * Only gyroscope events touch this queue; samples are kept in time order.
         */
        public final ArrayDeque<Sample> samples = new ArrayDeque<>(); // 旋转角度样本队列
        public final boolean hasAccelerationSensor;
        public final boolean hasRotationSensor;

        // 构造函数
        public SensorSubscriber(MotionListener listener,
                         float accelerationThreshold,
                         float rotationThreshold,
                         long duration) {
            this.listener = listener;
            this.accelerationThreshold = accelerationThreshold;
            this.rotationThreshold = rotationThreshold;
            // The value is already in milliseconds; addSubscriber converts it from seconds.
            this.windowMillis = duration;
            // A threshold of zero or less turns that kind of reporting off, and this subscriber
            // then does not cause the sensor to be registered.
            this.hasAccelerationSensor = accelerationThreshold > 0;
            this.hasRotationSensor = rotationThreshold > 0;
        }

        /**
         * 内部样本类（记录旋转角度和时间戳）
         */
        public static final class Sample {
            public final float value;
            public final long timestamp;

            public Sample(float value, long timestamp) {
                this.value = value;
                this.timestamp = timestamp;
            }
        }
    }
}
