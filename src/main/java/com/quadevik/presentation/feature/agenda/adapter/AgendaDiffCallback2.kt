/*
 * Compares agenda items for DiffUtil by equals alone, so an edited item counts as removed and
 * re-inserted, never as changed in place.
 */
package com.quadevik.presentation.feature.agenda.adapter

import androidx.recyclerview.widget.DiffUtil

class AgendaDiffCallback2(private val oldList: List<AgendaItem>, private val newList: List<AgendaItem>): DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size

}
