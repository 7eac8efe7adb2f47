/*
 * Four fetches that take no argument. Each one sends its service call with only the shared
 * headers, hands it to ApiRequest's enqueue together with the class its reply is parsed into, and
 * returns what enqueue gives back.
 */
package repository

import api.ApiRequest
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.entity.CustomerDetailsResponse
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.entity.category.CategoryV2Response

/** How to reach customer care. */
class CustomerCareRepository : ApiRequest<Unit, CustomerCare>() {
    override fun resourcePath() = "customer-care"

    override fun request() = enqueue(service().getCustomerCare(headers), CustomerCare::class.java)
}

/** The signed-in customer's details. */
class CustomerDetailsRepository : ApiRequest<Unit, CustomerDetailsResponse>() {
    override fun resourcePath() = "customers"

    override fun request() = enqueue(service().getCustomerDetails(headers), CustomerDetailsResponse::class.java)
}

/** The shop's categories, first version. */
class CategoryRepository : ApiRequest<Unit, CategoryResponse>() {
    override fun resourcePath() = "categories"

    override fun request() = enqueue(service().getCategories(headers), CategoryResponse::class.java)
}

/** The shop's categories, second version. */
class CategoryV2Repository : ApiRequest<Unit, CategoryV2Response>() {
    /**
     * Shares the "categories" path with CategoryRepository. The two differ only in the service
     * call and in the reply type, which is CategoryV2Response here.
     */
    override fun resourcePath() = "categories"

    override fun request() = enqueue(service().getCategoriesV2(headers), CategoryV2Response::class.java)
}
