/*
 * Turns raw sensor readings into shake callbacks for one scene. onSensorChanged decides per
 * reading whether it is a jolt, from acceleration beyond gravity, gyroscope speed, or the turn
 * rate between successive rotation vectors. It then passes the event time in milliseconds to
 * onJolt. onJolt counts jolts whose spacing falls in the interval range and, once maxCount is
 * reached, posts the listener call to the main handler.
 */
package com.bytedance.ug.sdk.luckydog.base.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.bytedance.ug.sdk.luckydog.api.callback.IShakeListener
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 摇一摇检测器
 * 监听 sensorType 类型的传感器：加速度（去掉重力）或转速超过阈值记为一次晃动，相邻两次晃动的间隔落在
 * [minInterval, maxInterval] 内计一次，计满 maxCount 次回调监听器
 */
class ShakeDetector(private val shakeListener: IShakeListener) : SensorEventListener {

    companion object {
        // 去掉重力后的加速度阈值 (m/s^2)
        private const val JOLT_THRESHOLD = SensorManager.GRAVITY_EARTH
        // 转速阈值 (rad/s)，约 290°/s：摇动时手腕转得更快，转动手机查看屏幕时更慢
        private const val TURN_RATE_THRESHOLD = 5f
    }

    var sensorType: Int = Sensor.TYPE_ACCELEROMETER
        private set
    private var minInterval = 250
    private var maxInterval = 500
    private var maxCount = 1L
    private var scene: String? = null

    private var lastJoltMillis = -1L
    private var count = 0L

    // 旋转矢量的上一读数 (x, y, z, w) 及其时间 (ns)
    private var lastRotation: FloatArray? = null
    private var lastRotationNanos = 0L

    fun setSensorType(type: Int) {
        sensorType = type
    }

    fun setTimeRange(min: Int, max: Int) {
        minInterval = min
        maxInterval = max
    }

    fun setMaxCount(count: Long) {
        maxCount = count
    }

    fun setScene(scene: String?) {
        this.scene = scene
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null || event.sensor?.type != sensorType || event.values.size < 3) {
            return
        }
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        val length = sqrt(x * x + y * y + z * z)
        val jolt = when (sensorType) {
            // The magnitude includes gravity, so subtracting GRAVITY_EARTH leaves the extra push:
            // a reading of length 20 gives about 10.2, just over the 9.81 threshold.
            Sensor.TYPE_ACCELEROMETER -> length - SensorManager.GRAVITY_EARTH >= JOLT_THRESHOLD
            // 角速度 (rad/s)
            Sensor.TYPE_GYROSCOPE -> length >= TURN_RATE_THRESHOLD
            Sensor.TYPE_ROTATION_VECTOR -> turnRate(event) >= TURN_RATE_THRESHOLD
            else -> length >= JOLT_THRESHOLD
        }
        if (!jolt) {
            return
        }
        onJolt(event.timestamp / 1_000_000L)
    }

    /**
     * 旋转矢量的读数是单位四元数的 x, y, z（w 可能缺省）：与上一读数之间转过的角度除以相隔的时间 (rad/s)
     */
    private fun turnRate(event: SensorEvent): Float {
        val v = event.values
        val w = if (v.size > 3) v[3] else sqrt(max(0f, 1 - v[0] * v[0] - v[1] * v[1] - v[2] * v[2]))
        val rotation = floatArrayOf(v[0], v[1], v[2], w)
        val last = lastRotation
        val seconds = (event.timestamp - lastRotationNanos) / 1e9f
        lastRotation = rotation
        lastRotationNanos = event.timestamp
        if (last == null || seconds <= 0f) {
            return 0f
        }
        // The angle between two unit quaternions is 2·acos(|dot|). abs treats q and -q as the same
        // rotation, and min keeps acos defined when rounding pushes dot above 1. For example, dot
        // 0.995 gives 0.2 rad, which over 0.02 s is 10 rad/s.
        val dot = abs(last[0] * v[0] + last[1] * v[1] + last[2] * v[2] + last[3] * w)
        return 2 * acos(min(dot, 1f)) / seconds
    }

    @Synchronized
    private fun onJolt(nowMillis: Long) {
        if (lastJoltMillis < 0) {
            lastJoltMillis = nowMillis
            return
        }
        // With the default 250–500 ms range, a jolt 100 ms after the last one is ignored without
        // moving the reference time. One at 300 ms counts, and one at 600 ms resets the count but
        // becomes the new reference.
        val interval = nowMillis - lastJoltMillis
        if (interval < minInterval) {
            // 同一次晃动的后续读数
            return
        }
        lastJoltMillis = nowMillis
        if (interval > maxInterval) {
            count = 0
            return
        }
        // State is reset before posting, so the next gesture starts fresh; with maxCount 1, the
        // second jolt in range fires. scene is copied so the posted call keeps its current value.
        if (++count >= maxCount) {
            count = 0
            lastJoltMillis = -1L
            val shakeScene = scene
            ShakeExecutor.mainHandler.post { shakeListener.onShake(shakeScene) }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
