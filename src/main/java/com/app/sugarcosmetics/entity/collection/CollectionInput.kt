package com.app.sugarcosmetics.entity.collection

/**
 * A page of a collection: the products of the collection named by handle (all products without
 * one) whose title holds query, narrowed by the chosen values of each filter key and sorted by
 * the sort's label, from offset on.
 */
data class CollectionInput(
    val handle: String? = null,
    val query: String? = null,
    val sort: String? = null,
    val filters: HashMap<String, ArrayList<String>>? = null,
    val offset: Int = 0,
    val limit: Int = 0
)
