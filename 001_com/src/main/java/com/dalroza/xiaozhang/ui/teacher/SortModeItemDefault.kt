package com.dalroza.xiaozhang.ui.teacher

// region 排序切换
val SortModeItemDefault: (item: Any?) -> Any? = { null }
