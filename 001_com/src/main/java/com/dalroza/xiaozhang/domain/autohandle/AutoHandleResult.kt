/*
 * Models the two outcomes of automatic handling, picking an option by index or closing, as a
 * sealed hierarchy.
 */
package com.dalroza.xiaozhang.domain.autohandle

sealed class AutoHandleResult {
    /** 自动选了第 choiceIndex 个选项 */
    data class AutoChoice(val choiceIndex: Int) : AutoHandleResult()
    /** 自动关闭 */
    data object AutoClose : AutoHandleResult()
}
