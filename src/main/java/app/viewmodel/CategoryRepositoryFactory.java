/*
 * Initializer for CategoryViewModel.categoryRepository: every invoke returns a new
 * CategoryRepository, and the shared INSTANCE holds no state, so one object serves every
 * ViewModel.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.CategoryRepository;

public final class CategoryRepositoryFactory extends Lambda<CategoryRepository>
        implements Function0<CategoryRepository> {
    public static final CategoryRepositoryFactory INSTANCE = new CategoryRepositoryFactory();

    public CategoryRepositoryFactory() {
        super(0);
    }

    @Override
    public final CategoryRepository invoke() {
        return new CategoryRepository();
    }
}
