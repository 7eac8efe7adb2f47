/*
 * Zero-argument Kotlin function object that returns a new CategoryV2Repository on each call.
 * CategoryViewModel passes INSTANCE to LazyKt.lazy, which calls it once per ViewModel.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.CategoryV2Repository;

public final class CategoryV2RepositoryFactory extends Lambda<CategoryV2Repository>
        implements Function0<CategoryV2Repository> {
    public static final CategoryV2RepositoryFactory INSTANCE = new CategoryV2RepositoryFactory();

    public CategoryV2RepositoryFactory() {
        super(0);
    }

    @Override
    public final CategoryV2Repository invoke() {
        return new CategoryV2Repository();
    }
}
