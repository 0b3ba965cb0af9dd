/*
 * Sorts events into four kinds: positive, negative, choice and milestone.
 */
package com.dalroza.xiao.domain.model

enum class EventType { POSITIVE, NEGATIVE, CHOICE, MILESTONE }
