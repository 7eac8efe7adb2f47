package com.velsalin.fireworklibrary.baya

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductUnit

/**
 * The drawer's state: the page to add (list, a product's details, an option's units), the
 * selected product, unit and option, back taps and whether the drawer is expanded.
 */
class ProductListFragmentViewModel : ViewModel() {

    private val _screen = MutableLiveData<Screen>()
    val screenLiveData: LiveData<Screen> = _screen
    private val _back = MutableLiveData<Boolean>()
    val backLiveData: LiveData<Boolean> = _back
    private val _drawerState = MutableLiveData<Boolean>()
    val drawerStateLiveData: LiveData<Boolean> = _drawerState
    private val _product = MutableLiveData<Product>()
    val productMapLiveData: LiveData<Product> = _product
    private val _selectedUnit = MutableLiveData<ProductUnit>()
    val selectedUnitLiveData: LiveData<ProductUnit> = _selectedUnit

    var productList: List<Product>? = null
    var selectedProductIndex = 0
    var selectedOptionIndex = 0
    val selectedProduct: Product?
        get() = _product.value
    val selectedUnit: ProductUnit?
        get() = _selectedUnit.value

    /** The description scrolls inside the drawer instead of moving it. */
    val descriptionTouchListener = View.OnTouchListener { v, _ ->
        v.parent?.requestDisallowInterceptTouchEvent(true)
        false
    }

    /** A tap on the top panel expands a collapsed drawer and collapses an expanded one. */
    val topPanelClickListener = View.OnClickListener { _drawerState.value = _drawerState.value != true }

    private var touchStartY = 0f

    /** Dragging the top panel up expands the drawer, down collapses it. */
    val topPanelTouchListener = View.OnTouchListener { _, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> touchStartY = event.rawY
            MotionEvent.ACTION_UP -> {
                val moved = event.rawY - touchStartY
                if (Math.abs(moved) > DRAG_DISTANCE) {
                    _drawerState.value = moved < 0
                    return@OnTouchListener true
                }
            }
        }
        false
    }

    fun getProduct(index: Int): Product? = productList?.getOrNull(index)

    fun getOptions(index: Int): List<String?>? = getProduct(index)?.options

    /** Opens the drawer on the preselected product's details, else on the list. */
    fun setProductData(products: LinkedHashMap<String, Product>?, preselected: Product?) {
        updateProducts(products)
        val index = productList?.indexOf(preselected) ?: -1
        if (index >= 0) onItemClicked(index) else _screen.value = Screen.PRODUCT_LIST
    }

    fun updateProducts(products: LinkedHashMap<String, Product>?) {
        productList = products?.values?.toList()
    }

    /** Shows the product's details with its first unit selected. */
    fun onItemClicked(index: Int) {
        val product = getProduct(index) ?: return
        selectedProductIndex = index
        _product.value = product
        product.units.firstOrNull()?.let { _selectedUnit.value = it }
        _screen.value = Screen.PRODUCT_OPTIONS
    }

    /** Lists the units of the selected product by their value of the option tapped. */
    fun selectOption(position: Int) {
        selectedOptionIndex = position
        _screen.value = Screen.PRODUCT_OPTION_LIST
    }

    /** The unit picked from the option list becomes the selected one, and the list closes. */
    fun selectUnit(unit: ProductUnit) {
        _selectedUnit.value = unit
        _back.value = true
    }

    fun onViewTapped(view: View) {
        _back.value = true
    }

    private companion object {
        const val DRAG_DISTANCE = 48
    }
}
