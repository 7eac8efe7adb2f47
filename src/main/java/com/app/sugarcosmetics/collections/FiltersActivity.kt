/*
 * A copy of the chosen map from the intent is edited in place. The left list comes from AppState's
 * filters, each with its count of chosen values, and showValues rebuilds the right list for one
 * filter. Clicks route by view id: apply returns the map, value rows toggle, and any other view is
 * treated as a left row whose tag must hold an Int position. Check boxes reach choose through
 * onCheckedChanged, and mainFilterPosition names the filter shown, which choose needs.
 */
package com.app.sugarcosmetics.collections

import adapter.collection.FilterChildAdapter
import adapter.collection.MainFilterAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.AppState
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.FilterConvertedObject
import com.app.sugarcosmetics.entity.collection.MainFilterModel

/**
 * The filters screen: the collection's filters on the left, the values of the chosen one on the
 * right (a colour with its swatch), ticked when chosen. Apply returns the chosen values of every
 * filter, by filter key, to the collection.
 */
class FiltersActivity : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Read once when the activity is built; every position used here indexes this list.
     */
    private val filters = AppState.holder.getFilters().orEmpty()
    private val mainFilterPosition = MutableLiveData<Int>()
    private val selectedMainFilter = MutableLiveData<String>()
    private lateinit var chosen: HashMap<String, ArrayList<String>>
    private lateinit var values: FilterChildAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters)
        @Suppress("UNCHECKED_CAST")
        chosen = HashMap(intent.getSerializableExtra(CHOSEN) as? HashMap<String, ArrayList<String>> ?: HashMap())
        findViewById<RecyclerView>(R.id.recycler_view_main_filters).apply {
            layoutManager = LinearLayoutManager(this@FiltersActivity)
            // The count is null for a filter with no entry in chosen.
            adapter = MainFilterAdapter(this@FiltersActivity, ArrayList(filters.map { MainFilterModel(chosen[it.filter_key]?.size, it.filter_label) }), true, mainFilterPosition)
        }
        values = FilterChildAdapter(this, ArrayList(), selectedMainFilter)
        findViewById<RecyclerView>(R.id.recycler_view_filter_values).apply {
            layoutManager = LinearLayoutManager(this@FiltersActivity)
            adapter = values
        }
        findViewById<View>(R.id.button_apply_filters).setOnClickListener(this)
        // With no filters, the right list stays empty and choose does nothing, having no position.
        if (filters.isNotEmpty()) showValues(0)
    }

    /** Shows the values of the filter at position, ticked when chosen. */
    private fun showValues(position: Int) {
        val filter = filters[position]
        mainFilterPosition.value = position
        selectedMainFilter.value = filter.filter_label
        values.setFilters(ArrayList(filter.filter_options.orEmpty().map { FilterConvertedObject(it, chosen[filter.filter_key]?.contains(it) == true) }))
        values.notifyDataSetChanged()
    }

    private fun choose(value: FilterConvertedObject?, isChosen: Boolean) {
        val position = mainFilterPosition.value ?: return
        // A filter without filter_key changes nothing; the first choice for a key adds an empty
        // list for it.
        val list = chosen.getOrPut(filters[position].filter_key ?: return) { ArrayList() }
        // Removing first keeps each value at most once: ticking adds it back, unticking leaves it
        // out.
        list.remove(value?.value ?: return)
        if (isChosen) list.add(value.value)
        // Rebuilds the whole right list so every tick matches chosen.
        showValues(position)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.button_apply_filters -> {
                setResult(RESULT_OK, Intent().putExtra(CHOSEN, chosen))
                finish()
            }
            // A row tap flips the value's shown state: ticked becomes unticked and the other way
            // round.
            R.id.child -> (v.getTag(R.string.tag_filter_converted_object) as? FilterConvertedObject).let { choose(it, it?.isValueSelected != true) }
            else -> showValues(v.getTag(R.string.tag_filters_key_position) as Int)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) =
        choose(buttonView.getTag(R.string.tag_filter_converted_object) as? FilterConvertedObject, isChecked)

    companion object {
        /** The chosen values by filter key: HashMap<String, ArrayList<String>>. */
        const val CHOSEN = "chosen_filters"
    }
}
