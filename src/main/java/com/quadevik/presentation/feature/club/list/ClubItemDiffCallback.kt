/*
 * Tells DiffUtil how the adapter's old and new row lists differ. Identity and content checks both
 * use ClubItem data-class equality, so any changed field counts as a removal plus an insertion,
 * not an in-place change.
 */
package com.quadevik.presentation.feature.club.list

import androidx.recyclerview.widget.DiffUtil

class ClubItemDiffCallback(private val oldList: MutableList<ClubItem>, private val newList: MutableList<ClubItem>): DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition]==newList[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition]==newList[newItemPosition]
    }

}
