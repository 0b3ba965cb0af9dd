/*
 * Wraps GameEngine.applySchoolPairUpdate as a (School) -> Any? function, so each call needs only
 * the school while value, engine, name and pair stay fixed.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.School

internal class ApplySchoolPairUpdateToSchool(private val value: Double, private val engine: GameEngine, private val name: String, private val pair: Pair<*, *>) : (School) -> Any? {
            override fun invoke(school: School): Any? {
                return GameEngine.applySchoolPairUpdate(value, engine, name, pair, school)
            }
        }
