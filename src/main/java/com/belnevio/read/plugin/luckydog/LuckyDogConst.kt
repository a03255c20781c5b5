/*
 * String constants shared by code in the luckydog plugin package.
 */
package com.belnevio.read.plugin.luckydog

object LuckyDogConst {
    const val LUCKYDOG = "luckydog"

    const val FROM_UNION_SDK = "gold_union"
}
