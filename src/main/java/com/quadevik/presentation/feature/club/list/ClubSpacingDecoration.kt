/*
 * Draws list dividers through ListDividerDecoration, passing zero for its last two arguments. It
 * never draws one at position 0, and every other position uses the parent's rule.
 */
package com.quadevik.presentation.feature.club.list

import androidx.recyclerview.widget.RecyclerView

import com.quadevik.presentation.support.ListDividerDecoration

class ClubSpacingDecoration(dividerColor: Int, dividerSize: Int) : ListDividerDecoration(dividerColor, dividerSize, 0, 0) {
    override fun isDividerVisible(position: Int, parent: RecyclerView): Boolean {
        if (position == 0) return false
        return super.isDividerVisible(position, parent)
    }
}
