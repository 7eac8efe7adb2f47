package com.app.sugarcosmetics.entity.collection

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class CollectionResponse : SugarResponse() {
    val resbody: CollectionData? = null
}

/**
 * A page of a collection's rows, with what the screen shows around them: the products counted
 * after the filters, the banners, the filters with their values, the sort options, the
 * sub-categories and the bulk-buy mode ("YES" shows the cards' checkboxes).
 */
data class CollectionData(
    val title: String? = null,
    val count: Int? = null,
    val results: ArrayList<Result>? = null,
    val banners: ArrayList<Banner>? = null,
    val filters: ArrayList<Filter>? = null,
    val scrolling_filter: ScrollingFilter? = null,
    val sorting: ArrayList<Sorting>? = null,
    val sub_categories: ArrayList<CategoryData>? = null,
    val bulk_buy: String? = null
)
