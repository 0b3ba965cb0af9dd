/*
 * Lists stocks from the stock ViewModel under the stock tip and available cash. Each row shows the
 * name, sector, current price with its change percent, and the holding when there is one. Its
 * buttons buy or sell one lot through the ViewModel.
 */
package com.dalroza.xiao.ui.stock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.components.GameTips
import com.dalroza.xiao.ui.components.ModuleScreenFrame

/** 股票投资：提示、现金、每只股票的价格与涨跌、持仓，买入/卖出一手。 */
@Composable
fun StockScreen(viewModel: StockViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    ModuleScreenFrame("股票投资") {
        Text(GameTips.STOCK, color = Color.Gray, fontSize = 12.sp)
        // Cash is in 万 to two decimals, and LOT is the fixed share count each button trades.
        Text("可用资金 ${"%.2f".format(state.cash)} 万 · 每次交易 ${StockViewModel.LOT} 股")
        state.message?.let { Text(it, color = Color(0xFFB8860B)) }
        state.rows.forEach { row -> StockRow(row, viewModel) }
    }
}

@Composable
private fun StockRow(row: StockViewModel.Row, viewModel: StockViewModel) {
    val s = row.stock
    Row(Modifier.fillMaxWidth().background(Color(0x11000000)).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("${s.name} · ${s.sector}")
            // The change is signed to two decimals, e.g. +5.00%. A zero change uses the same
            // colour as a rise, since the test is >= 0.
            Text(
                "${"%.2f".format(s.currentPrice)} 元 ${"%+.2f".format(row.changePercent)}%",
                color = if (row.changePercent >= 0) Color(0xFFD32F2F) else Color(0xFF2E7D32), fontSize = 13.sp
            )
            // Rows with no holding show no holding line.
            row.holding?.let { Text("持有 ${it.shares} 股 · 均价 ${"%.2f".format(it.avgBuyPrice)} 元", fontSize = 12.sp) }
        }
        Button(onClick = { viewModel.buy(s.id) }) { Text("买入") }
        // Sell is enabled whenever a holding exists, even one below a full lot; the ViewModel then
        // refuses the sale with a message.
        Button(onClick = { viewModel.sell(s.id) }, enabled = row.holding != null, modifier = Modifier.padding(start = 4.dp)) { Text("卖出") }
    }
}
