/*
 * Wraps the four arguments of GameEngine.applyPrincipalToSchool in a function object, so a School
 * alone completes the call and its result passes back unchanged.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.Principal
import com.dalroza.xiao.domain.model.School

class ApplyPrincipalToSchool(
    val factor: Double,
    val stamp: Long,
    val engine: GameEngine,
    val principal: Principal
) : (School) -> Any? {
    override fun invoke(school: School): Any? {
        return GameEngine.applyPrincipalToSchool(factor, stamp, engine, principal, school)
    }
}
