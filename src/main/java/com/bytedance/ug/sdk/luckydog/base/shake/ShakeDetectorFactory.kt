/*
 * Builds a ShakeDetector from a numbered shake rule looked up in the shake settings. It applies
 * the rule's sensor type, interval range and count, plus the scene.
 */
package com.bytedance.ug.sdk.luckydog.base.shake

import com.bytedance.ug.sdk.luckydog.api.callback.IShakeListener
import com.bytedance.ug.sdk.luckydog.base.settings.SettingsAccessor
import com.bytedance.ug.sdk.luckydog.base.settings.ShakeModel

/**
 * 摇一摇检测器工厂
 * 根据规则创建合适的检测器实例
 */
object ShakeDetectorFactory {

    private const val TAG = "ShakeDetectorFactory"

    /**
     * 根据规则ID创建检测器
     * @param scene 场景标识
     * @param ruleId 规则ID
     * @param shakeListener 摇一摇监听器实例
     * @return 配置好的检测器
     */
    fun createShakeDetector(
        scene: String?,
        ruleId: Int,
        shakeListener: IShakeListener
    ): ShakeDetector {
        val rule = findShakeRule(ruleId)

        // Without a rule the detector keeps its own defaults, and the scene is not set.
        return if (rule != null) {
            ShakeDetector(shakeListener).apply {
                setSensorType(rule.type)
                setTimeRange(rule.minInterval, rule.maxInterval)
                setMaxCount(rule.count.toLong())
                setScene(scene)
            }
        } else {
            // 使用默认配置
            ShakeDetector(shakeListener)
        }
    }

    /**
     * 查找摇一摇规则
     * @param ruleId 规则ID
     * @return 对应的规则；未找到时 ruleId >= 1 返回默认规则，否则返回 null
     */
    private fun findShakeRule(ruleId: Int): ShakeModel.AndroidConfig.ShakeRule? {
        val shakeModel = SettingsAccessor.getShakeModel()

        // 从配置中查找对应规则
        shakeModel.androidConfig?.shakeRules?.forEach { rule ->
            if (ruleId == rule.id) {
                return rule
            }
        }
        // An unknown positive id falls back to the default rule, so ruleId 7 with no match still
        // gets a rule with id 1; zero or negative ids give null.
        if(ruleId >= 1){
            return defaultShakeRule()
        }

        return null
    }

    /**
     * 创建默认摇一摇规则
     */
    private fun defaultShakeRule(): ShakeModel.AndroidConfig.ShakeRule {
        val rule = ShakeModel.AndroidConfig.ShakeRule()

        rule.id = 1
        rule.type = 11
        rule.minInterval = 250            // 最小间隔
        rule.maxInterval = 500            // 最大间隔
        rule.count = 1

        return rule
    }
}
