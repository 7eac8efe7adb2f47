/*
 * Fetches the categories: request enqueues the categories call with headers and parses the reply
 * as CategoriesV3Data.
 */
package categories

import api.ApiRequest
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3Data

/**
 * The shop's categories.
 */
class CategoriesRepository : ApiRequest<Unit, CategoriesV3Data>() {
    override fun resourcePath() = "categories"

    override fun request() = enqueue(service().getCategoriesV3(headers), CategoriesV3Data::class.java)
}
