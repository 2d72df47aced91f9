/*
 * Row kinds; each ordinal doubles as the adapter's view type.
 */
package com.quadevik.presentation.feature.club.list

enum class ClubItemType {
    CLUBS_LABEL,
    PREVIEW,
    CLUB,
    SUGGESTED_CLUBS_LABEL,
    SUGGESTION
}
