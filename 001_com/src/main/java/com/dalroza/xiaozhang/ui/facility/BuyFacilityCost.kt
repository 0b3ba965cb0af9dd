/*
 * Row content that shows a facility type's purchase cost as a small add icon, a 4 dp gap, then the
 * base cost with the 万 unit.
 */
package com.dalroza.xiaozhang.ui.facility

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.domain.model.FacilityType

@Composable
internal fun RowScope.BuyFacilityCost(type: FacilityType) {
    // The icon has no content description, so accessibility services read only the cost text.
    Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(4.dp))
    // baseCost is inserted in its default string form with no rounding, unlike the one-decimal
    // format of the repair-all label.
    Text("${type.baseCost}万")
}
