/*
 * DiffUtil callback that treats two items as the same item, and as having the same contents,
 * exactly when they are equal. The named subclasses add nothing.
 */
package com.quadevik.presentation.core.diffutil

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two lists by item equality, like the feature adapters' own callbacks.
 */
open class ListDiffCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>
) : DiffUtil.Callback() {

    /**
     * Both checks use equality, so DiffUtil never reports a change. For example, a data class item
     * with one field edited shows as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}

/**
 * Each of these subclasses inherits the equality checks unchanged.
 */
class UserDiffCallback<T>(oldList: List<T>, newList: List<T>) : ListDiffCallback<T>(oldList, newList)

class LeagueDiffCallback<T>(oldList: List<T>, newList: List<T>) : ListDiffCallback<T>(oldList, newList)

class ClosedMatchDiffCallback<T>(oldList: List<T>, newList: List<T>) : ListDiffCallback<T>(oldList, newList)

class ItemDiffCallback<T>(oldList: List<T>, newList: List<T>) : ListDiffCallback<T>(oldList, newList)

class ChatDiffCallback<T>(oldList: List<T>, newList: List<T>) : ListDiffCallback<T>(oldList, newList)

class ChatInfoDiffCallback<T>(oldList: List<T>, newList: List<T>) : ListDiffCallback<T>(oldList, newList)

class LeagueDetailsDiffCallback<T>(oldList: List<T>, newList: List<T>) : ListDiffCallback<T>(oldList, newList)

class MessagesDiffCallback<T>(oldList: List<T>, newList: List<T>) : ListDiffCallback<T>(oldList, newList)

class WrapperItemDiffCallback<T>(oldList: List<T>, newList: List<T>) : ListDiffCallback<T>(oldList, newList)
