/*
 * Declares an injectable singleton class that has no members or behavior.
 */
package com.dalroza.xiao.domain.teacherdev

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TeacherStoryManager @Inject constructor()
