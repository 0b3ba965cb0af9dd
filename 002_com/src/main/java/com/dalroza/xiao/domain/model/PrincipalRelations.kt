/*
 * Defines two serializable enums that pair each connection type and each corruption type with the
 * Chinese name shown for it.
 */
package com.dalroza.xiao.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class ConnectionType(val displayName: String) {
    GOVERNMENT("教育局"),
    BUSINESS("企业"),
    MEDIA("媒体"),
    ACADEMIC("学界"),
    PARENT("家长"),
}

@Serializable
enum class CorruptionType(val displayName: String) {
    EMBEZZLEMENT("挪用公款"),
    BRIBERY("收受贿赂"),
    ADMISSION_FEE("择校费"),
    KICKBACK("工程回扣"),
}
