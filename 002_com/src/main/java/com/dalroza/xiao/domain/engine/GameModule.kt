/*
 * Maps each feature module to its display name and the minimum campus level at which it unlocks,
 * from 1 up to 5.
 */
package com.dalroza.xiao.domain.engine

/** 按校区等级解锁的功能模块. */
enum class GameModule(val displayName: String, val requiredLevel: Int) {
    REPORT("办学报表", 1),
    POLICY("大学政策", 2),
    SCHOLARSHIP("奖助学金", 2),
    ALUMNI("校友与就业", 2),
    CLUB("兴趣小组", 2),
    SEASONAL("季节活动", 2),
    GOVERNMENT("政府检查", 2),
    STOCK("股票投资", 3),
    CONFERENCE("学术会议", 3),
    RESEARCH("科研", 3),
    DISCIPLINE("学科建设", 3),
    GRADUATE("研究生院", 4),
    INTERNATIONAL("国际项目", 5),
}
