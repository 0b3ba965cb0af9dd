package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.School

/**
 * Binds value, name and pair so applySchoolPairUpdate runs on each supplied School.
 */
internal class GameEngineLambda49(private val value: Double, private val engine: GameEngine, private val name: String, private val pair: Pair<*, *>) : (School) -> Any? {
            override fun invoke(p1: School): Any? {
                return GameEngine.applySchoolPairUpdate(value, engine, name, pair, p1)
            }
        }
