/*
 * Maps a list index to a key by passing items[index] to the key lambda.
 */
package com.dalroza.xiaozhang.ui.teacher

// region 教师列表 (Card 渲染)
class TeacherTeamItemKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
