/*
 * Row kinds; each ordinal doubles as the adapter's RecyclerView view type.
 */
package com.quadevik.presentation.feature.city.adapter

enum class CityItemType {
    SCALA_CITIES_LABEL,
    PREVIEW,
    CITY,
    SUGGESTED_CITIES_LABEL,
    SUGGESTION
}
