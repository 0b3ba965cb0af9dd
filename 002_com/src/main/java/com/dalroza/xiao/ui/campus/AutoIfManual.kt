/*
 * Swaps the MANUAL strategy for the given fallback and returns any other strategy unchanged.
 */
package com.dalroza.xiao.ui.campus

import com.dalroza.xiao.domain.autohandle.AutoStrategy

internal fun AutoStrategy.autoIfManual(fallback: AutoStrategy): AutoStrategy =
    if (this == AutoStrategy.MANUAL) fallback else this
