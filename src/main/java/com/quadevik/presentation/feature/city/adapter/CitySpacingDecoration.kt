/*
 * Hides the divider at position 0 and otherwise defers to ListDividerDecoration's own visibility
 * rule.
 */
package com.quadevik.presentation.feature.city.adapter

import androidx.recyclerview.widget.RecyclerView
import com.quadevik.presentation.support.ListDividerDecoration

class CitySpacingDecoration(
    dividerHeight: Int,
    dividerColor: Int
) : ListDividerDecoration(dividerHeight, dividerColor, 0, 0) {
    override fun isDividerVisible(position: Int, parent: RecyclerView) = position != 0 && super.isDividerVisible(position, parent)
}
