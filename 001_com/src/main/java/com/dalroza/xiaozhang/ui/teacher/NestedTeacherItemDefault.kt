package com.dalroza.xiaozhang.ui.teacher

// region 教师列表 (Card 渲染)
val NestedTeacherItemDefault: (item: Any?) -> Any? = { null }
