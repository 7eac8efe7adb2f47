/*
 * Holds the categories tab's list. The screen loads the reply through getCategoriesV3, passes it
 * to setCategoriesV3Data, and observes getCategoriesList.
 */
package categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3Data
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3ForAdapter

/**
 * Loads the categories tab's list.
 */
class SugarCategoriesViewModel : ViewModel() {
    private val categoriesList = MutableLiveData<ArrayList<CategoriesV3ForAdapter>>()

    /**
     * Makes a new repository and request on each call.
     */
    fun getCategoriesV3(): LiveData<CategoriesV3Data>? = CategoriesRepository().request()

    fun setCategoriesV3Data(categoriesV3Data: CategoriesV3Data) {
        // A missing body becomes an empty list, so observers get an empty list rather than null.
        categoriesList.value = categoriesV3Data.resbody ?: arrayListOf()
    }

    fun getCategoriesList(): LiveData<ArrayList<CategoriesV3ForAdapter>> = categoriesList
}
