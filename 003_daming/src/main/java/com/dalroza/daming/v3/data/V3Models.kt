/*
 * Integer version constants for save data and for the tutorial.
 */
package com.dalroza.daming.v3.data

const val V3_SAVE_VERSION = 2

const val V3_TUTORIAL_VERSION = 3
