package com.dalroza.xiao.domain.engine

import javax.inject.Inject
import javax.inject.Singleton

/** 动用人脉的目的。 */
enum class ConnectionPurpose

/** 人脉：校长的关系网（存于 Principal.connections）。 */
@Singleton
class ConnectionManager @Inject constructor()
