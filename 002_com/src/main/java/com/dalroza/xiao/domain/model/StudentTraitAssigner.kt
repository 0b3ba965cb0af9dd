/*
 * Randomly builds a student's trait list, possibly empty, from four independent rolls of
 * decreasing probability.
 */
package com.dalroza.xiao.domain.model

import kotlin.random.Random

object StudentTraitAssigner {

    private val positiveTraits = StudentTrait.entries.filter { it.isPositive }
    private val negativeTraits = StudentTrait.entries.filter { !it.isPositive }

    fun assignTraits(): List<StudentTrait> {
        val result = mutableListOf<StudentTrait>()

        if (Random.nextFloat() < 0.35f) {
            result.add(positiveTraits.random())
        }

        if (Random.nextFloat() < 0.2f) {
            // Skips the first pick so two positive traits never repeat; adds nothing when no other
            // positive trait remains.
            val secondPositive = positiveTraits.filter { it !in result }.randomOrNull()
            secondPositive?.let { result.add(it) }
        }

        if (Random.nextFloat() < 0.15f) {
            result.add(negativeTraits.random())
        }

        // Rare extra roll may add any trait not yet chosen, positive or negative.
        if (Random.nextFloat() < 0.05f) {
            val anyTrait = StudentTrait.entries.filter { it !in result }.randomOrNull()
            anyTrait?.let { result.add(it) }
        }

        return result
    }
}
