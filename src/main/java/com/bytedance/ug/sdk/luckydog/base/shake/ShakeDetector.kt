package com.bytedance.ug.sdk.luckydog.base.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.bytedance.ug.sdk.luckydog.api.callback.IShakeListener
import kotlin.math.sqrt

/**
 * 摇一摇检测器
 * 监听 sensorType 类型的传感器：读数超过阈值记为一次晃动，相邻两次晃动的间隔落在
 * [minInterval, maxInterval] 内计一次，计满 maxCount 次回调监听器
 */
class ShakeDetector(private val shakeListener: IShakeListener) : SensorEventListener {

    companion object {
        // 去掉重力后的加速度阈值 (m/s^2)
        private const val JOLT_THRESHOLD = SensorManager.GRAVITY_EARTH
    }

    var sensorType: Int = Sensor.TYPE_ACCELEROMETER
        private set
    private var minInterval = 250
    private var maxInterval = 500
    private var maxCount = 1L
    private var scene: String? = null

    private var lastJoltMillis = -1L
    private var count = 0L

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
        var magnitude = sqrt(x * x + y * y + z * z)
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            magnitude -= SensorManager.GRAVITY_EARTH
        }
        if (magnitude < JOLT_THRESHOLD) {
            return
        }
        onJolt(event.timestamp / 1_000_000L)
    }

    @Synchronized
    private fun onJolt(nowMillis: Long) {
        if (lastJoltMillis < 0) {
            lastJoltMillis = nowMillis
            return
        }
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
