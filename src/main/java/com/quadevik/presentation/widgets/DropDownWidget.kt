/*
 * Builds a dropdown on a text field with suggestions. The inflated widget_drop_down layout
 * supplies titleTv and arrowIconIv, and an ArrayAdapter over a string list feeds titleTv's
 * suggestions. A picked suggestion is written back into the field and reported with its index
 * through DropDownListener. selectedItemPosition is shared state: item clicks, setItems,
 * removeItem, clear and setSelectedItemPosition write it, and PopUpListAdapter reads it to style
 * the chosen row. State drives only the arrow animation, and DropDownFilter supplies
 * case-insensitive substring filtering to PopUpListAdapter.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ViewAnimations
import kotlinx.android.synthetic.main.widget_drop_down.view.*
import kotlin.jvm.JvmOverloads

class DropDownWidget @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class State {
        STATE_COLLAPSED, STATE_EXPANDED
    }

    private var listener: DropDownListener? = null
    private val TAG: String = DropDownWidget::class.java.simpleName
    private lateinit var adapter: ArrayAdapter<String>
    private var items: MutableList<String> = mutableListOf()
    /**
     * Index into items of the current choice; -1 means no choice, as set by clear or by an
     * out-of-range setSelectedItemPosition.
     */
    private var selectedItemPosition: Int = 0
    private var state: State = State.STATE_COLLAPSED

    init {
        // Inflation must come first, because titleTv and arrowIconIv below are looked up in this
        // layout.
        View.inflate(context, R.layout.widget_drop_down, this)
        initAttributes(attrs)
        //adapter initialization
        adapter = ArrayAdapter(context, R.layout.popup_item, items)

        // Suggestions appear from the first typed character.
        titleTv.threshold = 1
        titleTv.setAdapter(adapter)
        titleTv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // count is the number of characters just inserted, so any deletion (count 0) calls
            // onEmptyEditText, even deleting one letter of "abc".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count < 1) {
                    listener?.onEmptyEditText()
                }
            }

        })

        titleTv.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // The position refers to the shown, possibly filtered list, so the index in items
                // is looked up by text through setSelectedItem; calling it twice gives the same
                // result.
                val selectedItem = parent?.getItemAtPosition(position).toString()
                Log.d(TAG, "Adapter Pos:-> " + parent?.getItemAtPosition(position))
                Log.d(TAG, "onItemClickListener -> position: " + setSelectedItem(selectedItem))

                titleTv.setText(selectedItem)

                listener?.onChoseItem(selectedItem, setSelectedItem(selectedItem))
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Selection stays -1 until setItems or setSelectedItemPosition sets it again.
     */
    fun clear() {
        selectedItemPosition = -1
        titleTv.setText(null)
        arrowIconIv.visibility = View.GONE
        items.clear()
        adapter.clear()
    }

    fun getSelectedItemPosition(): Int {
        return selectedItemPosition
    }

    fun getState(): State {
        return state
    }

    /**
     * Keeps the selection on the same entry: with selection 3, removing 1 gives 2. Removing the
     * selected entry resets it to 0, and indices at or past the end are ignored.
     */
    fun removeItem(itemPosition: Int) {
        if (itemPosition < items.size) {
            adapter.remove(items.removeAt(itemPosition))
            if (selectedItemPosition == itemPosition) selectedItemPosition = 0
            else if (selectedItemPosition > itemPosition) selectedItemPosition--
        }
    }

    fun setItems(items: MutableList<String>) {
        setItems(items, 0)
    }

    /**
     * this.items now points to the caller's list, while clear and addAll refill the list the
     * adapter was built with, so later edits to the caller's list do not reach the adapter.
     * itemPosition is stored as given, and the text is not updated.
     */
    fun setItems(items: MutableList<String>, itemPosition: Int) {
        this.items = items
        selectedItemPosition = itemPosition
        adapter.clear()
        adapter.addAll(this.items)
        adapter.notifyDataSetChanged()
    }

    fun setListener(listener: DropDownListener?) {
        this.listener = listener
    }

    /**
     * Takes the first entry equal to item ignoring case; if none matches, the previous selection
     * is kept and returned.
     */
    private fun setSelectedItem(item: String): Int {
        for (i in 0..items.size - 1) {
            if (item.equals(items[i], true)) {
                selectedItemPosition = i
                break
            }
        }
        return selectedItemPosition
    }

    fun setSelectedItemPosition(itemPosition: Int) {
        if (itemPosition < items.size) {
            selectedItemPosition = itemPosition
            titleTv.setText(items[selectedItemPosition])
        } else {
            selectedItemPosition = -1
            titleTv.setText(null)
        }

    }

    fun setState(state: DropDownWidget.State) {
        this.state = state
        applyState()
    }

    /**
     * Collapsing changes no view; expanding rotates arrowIconIv from 0f to -180f.
     */
    private fun applyState() {
        if (state == DropDownWidget.State.STATE_COLLAPSED) {
            collapse()
        } else if (state == DropDownWidget.State.STATE_EXPANDED) {
            expand()
        }
    }

    private fun collapse() {
    }

    private fun expand() {
        ViewAnimations.rotateViewShort(arrowIconIv,0f,-180f)
    }

    private fun switchState() {
        if (state == DropDownWidget.State.STATE_COLLAPSED) {
            setState(DropDownWidget.State.STATE_EXPANDED)
        } else if (state == DropDownWidget.State.STATE_EXPANDED) {
            setState(DropDownWidget.State.STATE_COLLAPSED)
        }
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // No value is read from the typed array; it is recycled at once.
        context.obtainStyledAttributes(attrs, R.styleable.DropDownWidget).apply {
            recycle()
        }

    }

    interface DropDownListener {
        fun onChoseItem(item: String, position: Int)
        fun onEmptyEditText()
    }

    /**
     * Inner, so getView can read the outer selectedItemPosition. Rows and count come from
     * filteredData, which starts as the same list as mPopUpItems and is replaced by filter
     * results.
     */
    inner class PopUpListAdapter(
            context: Context,
            resource: Int,
            mPopUpItems: MutableList<String>?) : ArrayAdapter<String>(context, resource), Filterable {

        private var mPopUpItems: MutableList<String>? = mPopUpItems
        private var filteredData: MutableList<String>? = mPopUpItems

        override fun getCount(): Int {
            return filteredData?.size ?: 0
        }

        override fun getFilter(): Filter {
            // Each call builds a new filter over mPopUpItems, which must be non-null by then.
            return DropDownFilter(mPopUpItems!!, this)
        }

        fun getFilteredData(): List<String>? {
            return filteredData
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val convView = convertView ?: LayoutInflater.from(context)
                    .inflate(R.layout.popup_item, parent, false)

            val itemTv = convView.findViewById<TextView>(R.id.item_tv)
            itemTv.text = filteredData?.get(position) ?: ""
            // Compares by row position, so after filtering the bold row is whichever row sits at
            // the selected index, not the selected text.
            if (selectedItemPosition == position) {
                itemTv.typeface = ResourcesCompat.getFont(itemTv.context, R.font.museo_sans_700)
            } else {
                itemTv.typeface = ResourcesCompat.getFont(itemTv.context, R.font.museo_sans_500)
            }
            return convView
        }

        /**
         * Unlike setFilteredData, this also refreshes the shown rows.
         */
        fun setFilterData(list: MutableList<String>) {
            this.filteredData = list
            this.notifyDataSetChanged()
        }

        fun setFilteredData(filteredData: MutableList<String>?) {
            this.filteredData = filteredData
        }

        /**
         * Affects only filters created afterwards; shown rows stay those of filteredData.
         */
        fun setPopUpItems(popUpItems: MutableList<String>?) {
            this.mPopUpItems = popUpItems
            this.notifyDataSetChanged()
        }
    }

    /**
     * Query "ab" keeps "Cab" and "ABc" but not "ba"; a null or empty query returns the whole
     * source list.
     */
    class DropDownFilter(private val list: List<String>, private val adapter: PopUpListAdapter) : Filter() {
        /**
         * Every non-empty query clears and refills this same list instance; a copy of it is then
         * handed to the adapter.
         */
        private val filterList = ArrayList<String>()

        fun getList(): List<String> {
            return list
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            if (constraint != null && constraint.isNotEmpty()) {

                //CHECK TO MATCH THE items NAME WITH ALL CAPITAL OR ALL SMALL LETTER
                filterList.clear()

                for (item in list) {
                    //CHECK TO MATCH THE items NAME
                    if (item.toLowerCase().contains(constraint.toString().toLowerCase())) {

                        //ADD MATCHING ITEMS TO FILTER LIST
                        filterList.add(item)
                    }
                }
                // A copy is published, so the next pass, which clears filterList on the filter's
                // worker thread, cannot change rows the adapter is showing.
                results.values = ArrayList(filterList)
                results.count = filterList.size
            } else {
                results.values = list
                results.count = list.size
            }

            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Results that are not a MutableList are ignored, and the adapter keeps its current
            // rows.
            val filteredList = results.values as? MutableList<String>

            if (filteredList != null) {
                adapter.setFilterData(filteredList)
            }
        }
    }
}
