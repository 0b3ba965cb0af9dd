/*
 * Chooses one caption for a build button and shows it as bold, white, 13sp text in the caller's
 * row. A lack of funds takes priority over an invalid position; otherwise the verb and the cost
 * are joined.
 */
package com.dalroza.xiao.ui.campus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** 建造按钮文案：经费不足、位置不可建造，或动作与花费。 */
@Composable
internal fun RowScope.CampusButtonLabel(
    insufficient: Boolean,
    costText: String,
    positionInvalid: Boolean,
    verb: String
) {
    // Branch order matters: when both flags are true, only the funds text is shown, and it still
    // embeds costText.
    val label = when {
        insufficient -> "\u7ecf\u8d39\u4e0d\u8db3\uff08\u9700$costText\uff09"
        positionInvalid -> "\u6b64\u5904\u4e0d\u53ef\u5efa\u9020"
        else -> "$verb \u00b7 $costText"
    }
    Text(
        text = label,
        color = Color.White,
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp
    )
}
