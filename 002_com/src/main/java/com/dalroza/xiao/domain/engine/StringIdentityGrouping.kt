/*
 * Keys each string by itself, so Grouping operations such as eachCount tally how often each
 * distinct string occurs.
 */
package com.dalroza.xiao.domain.engine

import kotlin.collections.Grouping

class StringIdentityGrouping(private val source: Iterable<String>) : Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> = source.iterator()
    override fun keyOf(element: String): String = element
}
