/*
 * Broad groups used to classify each Subject entry.
 */
package com.dalroza.xiao.domain.model

enum class SubjectCategory {
    LITERATURE,
    SCIENCE,
    LANGUAGE,
    ART,
    SPORTS
}
