/*
 * Formats amounts in 万: one decimal, or 亿 with two from 10000.
 */
package com.dalroza.xiao.ui.utils

import kotlin.math.abs

object FormatUtils {
    /** 金额（万元）：满一万万写作亿。 */
    fun formatCash(wan: Double): String =
        if (abs(wan) >= 10000.0) "%.2f亿".format(wan / 10000.0) else "%.1f万".format(wan)
}
