/*
 * Serves two category endpoints and returns each repository's LiveData directly. The two
 * repositories are independent lazies, so calling only fetchCategoriesV2 does not create
 * CategoryRepository. Each repository is created on its first fetch and then reused by the same
 * ViewModel.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.category.CategoryResponse;
import com.app.sugarcosmetics.entity.category.CategoryV2Response;

import kotlin.Lazy;
import kotlin.LazyKt;

import repository.CategoryRepository;
import repository.CategoryV2Repository;

/** CategoryViewModel exposes category data to the UI. */
public final class CategoryViewModel extends ViewModel {
    public final Lazy categoryRepository = LazyKt.lazy(CategoryRepositoryFactory.INSTANCE);
    public final Lazy categoryV2Repository = LazyKt.lazy(CategoryV2RepositoryFactory.INSTANCE);

    public final LiveData<CategoryResponse> fetchCategories() {
        return getCategoryRepository().request();
    }

    public final CategoryRepository getCategoryRepository() {
        return (CategoryRepository) categoryRepository.getValue();
    }

    /**
     * This cast matches the return type of CategoryV2RepositoryFactory, and a factory with any
     * other type would throw ClassCastException here.
     */
    public final CategoryV2Repository getCategoryV2Repository() {
        return (CategoryV2Repository) categoryV2Repository.getValue();
    }

    public final LiveData<CategoryV2Response> fetchCategoriesV2() {
        return getCategoryV2Repository().request();
    }
}
