/*
 * Compares old and new row lists for DiffUtil using CityItem data-class equality for both identity
 * and contents. As a result, a row with any changed property counts as removed and inserted, not
 * updated.
 */
package com.quadevik.presentation.feature.city.adapter

import androidx.recyclerview.widget.DiffUtil

class CityDiffCallback(
    private val oldList: List<CityItem>,
    private val newList: List<CityItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
