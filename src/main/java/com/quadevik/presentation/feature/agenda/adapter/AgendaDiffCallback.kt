package com.quadevik.presentation.feature.agenda.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Items are compared with data-class equality over type, label and match.
 */
class AgendaDiffCallback(
    private val oldItems: List<AgendaItem>,
    private val newItems: List<AgendaItem>,
) : DiffUtil.Callback() {
    // size of the new list
    override fun getNewListSize(): Int = newItems.size

    // size of the old list
    override fun getOldListSize(): Int = oldItems.size

    // both item comparisons use plain equality
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    /**
     * This is the same test as above, so for any pair both checks return the same result.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
