/*
 * Wraps GameEngine.applySchoolUpdate as a (School) -> Any? function: value, id, engine and
 * principal are fixed at construction, and each invoke passes them with the school.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.Principal
import com.dalroza.xiao.domain.model.School

internal class ApplySchoolUpdateToSchool(private val value: Double, private val id: Long, private val engine: GameEngine, private val principal: Principal) : (School) -> Any? {
            override fun invoke(school: School): Any? {
                return GameEngine.applySchoolUpdate(value, id, engine, principal, school)
            }
        }
