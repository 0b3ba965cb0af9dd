package com.dalroza.xiao.domain.engine

/** 引擎代为执行的操作是否成功, 以及给玩家看的说明. */
data class ManagedOperationResult(val success: Boolean, val message: String)
