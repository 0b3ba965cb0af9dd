/*
 * Application class; its Hilt base builds and injects the singleton component.
 */
package com.dalroza.xiao

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class SchoolTycoonApplication : Hilt_SchoolTycoonApplication()
