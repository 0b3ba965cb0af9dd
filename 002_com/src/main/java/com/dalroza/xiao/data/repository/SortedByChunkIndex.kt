package com.dalroza.xiao.data.repository

import com.dalroza.xiao.data.local.entity.SchoolManagerStateChunkEntity

/** 按 chunkIndex 排序管理状态分块 */
internal fun List<SchoolManagerStateChunkEntity>.sortedByChunkIndex(): List<SchoolManagerStateChunkEntity> =
    sortedBy { it.chunkIndex }
