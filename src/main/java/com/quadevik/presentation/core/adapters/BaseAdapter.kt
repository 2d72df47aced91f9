/*
 * Keeps its own list of rows for a RecyclerView adapter, which it replaces or empties as a whole
 * and then redraws every row; subclasses also get a Koin-injected logger.
 */
package com.quadevik.presentation.core.adapters

import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.logging.Logger
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>(), KoinComponent {

    protected val TAG = javaClass.simpleName

    protected val logger: Logger by inject()

    protected var items: MutableList<T> = mutableListOf()

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The elements are copied into the adapter's list, so later changes to the caller's list are
     * not shown until setData runs again.
     */
    open fun setData(data: List<T>) {
        items.clear()
        items.addAll(data)

        notifyDataSetChanged()
    }

    open fun clearData() {
        items.clear()

        notifyDataSetChanged()
    }

    protected open fun getPreviewItemsCount(): Int = 6

}
