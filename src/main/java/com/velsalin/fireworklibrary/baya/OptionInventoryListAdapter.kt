/*
 * Lists the units of the view model's selected product. The product, option and unit are read from
 * the view model on every bind, so the rows always follow its current selection. Taps go back to
 * the view model through selectUnit. Because the adapter observes the selected unit, the list
 * redraws after each pick.
 */
package com.velsalin.fireworklibrary.baya

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.data.ProductUnit

/**
 * The selected product's units by their value of the selected option, with their prices; the
 * selected unit is marked, and a tap selects a unit.
 */
class OptionInventoryListAdapter(fragment: Fragment, private val viewModel: ProductListFragmentViewModel) :
    RecyclerView.Adapter<OptionInventoryListAdapter.UnitViewHolder>() {

    init {
        // Observing with the fragment as owner stops updates when the fragment is destroyed. A
        // full rebind moves the selection mark.
        viewModel.selectedUnitLiveData.observe(fragment) { notifyDataSetChanged() }
    }

    /**
     * Recomputed on each access. It is empty when no product sits at the selected index.
     */
    private val units: List<ProductUnit>
        get() = viewModel.getProduct(viewModel.selectedProductIndex)?.units.orEmpty()

    inner class UnitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val value: TextView = view.findViewById(R.id.inventory_value)
        val price: TextView = view.findViewById(R.id.inventory_price)

        init {
            // A position of -1 (NO_POSITION) during a layout change finds no unit, so that tap is
            // ignored.
            view.setOnClickListener { units.getOrNull(adapterPosition)?.let { viewModel.selectUnit(it) } }
        }
    }

    override fun getItemCount() = units.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UnitViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fw_product_option_inventory_item, parent, false))

    override fun onBindViewHolder(holder: UnitViewHolder, position: Int) {
        val unit = units[position]
        val option = viewModel.getOptions(viewModel.selectedProductIndex)?.getOrNull(viewModel.selectedOptionIndex)
        // For option "Size", a unit with options {Size=M} shows "M". A unit without that key, or
        // without options, shows its name.
        holder.value.text = unit.options?.get(option) ?: unit.name
        holder.price.text = unit.formattedPrice ?: unit.price?.toString()
        // Units are matched by id, not by object.
        holder.itemView.isSelected = unit.id == viewModel.selectedUnit?.id
    }
}
