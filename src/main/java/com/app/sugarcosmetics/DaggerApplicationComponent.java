/*
 * Builds the component tree by hand. Builder.build gives the application component, and its
 * retainedComponentBuilder makes ActivityRetainedC. That component makes ActivityC, which makes
 * FragmentC. ActivityC and FragmentC both hand out the view-model factory of
 * internalFactoryFactory, whose builder makes ViewModelC. Each builder drops what it is given (the
 * activity and fragment builders after a null check), so each build returns a new component tied
 * to no particular activity, fragment or saved state. The only state any component holds is the
 * retained lifecycle of each ActivityRetainedC.
 */
package com.app.sugarcosmetics;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingAllProductsActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCategoryActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPersonalisedHomeActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingSavedVideosActivity;

import java.util.Collections;
import java.util.Set;

import app.main.BaseActivity;
import app.main.BaseBottomSheet;
import app.main.BaseFragment;
import app.main.BaseService;
import app.main.BaseView;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.Preconditions;

/**
 * The application component and the components below it (activity-retained, activity, fragment,
 * view model), written by hand in the shape Hilt generates: the Hilt_* bases name their injectors
 * with their own interfaces, so no annotation processing runs. hilt-android's component managers
 * reach each component through the entry points it implements. The app declares no injected
 * member and no Hilt view model, so the injectors have nothing to set.
 */
public final class DaggerApplicationComponent extends BaseService implements FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Instances come only from Builder.build.
     */
    private DaggerApplicationComponent() {
    }

    /**
     * Each call gives a new Builder, and each of its builds gives a new component.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Left empty, so the application gets no values from this component.
     */
    @Override
    public void initialize(SugarApplication app) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // No value is contributed for the flag, so hilt-android uses its own default for the
        // fragment context fix.
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The constructor reference serves as the builder's build method, so each build makes a
        // new ActivityRetainedC with its own lifecycle.
        return ActivityRetainedC::new;
    }

    /**
     * Takes nothing but an optional module, which the component never keeps.
     */
    public static final class Builder {

        /**
         * No binding of the app uses the application context, so the module is only checked.
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            // A null module throws NullPointerException here; a non-null one is dropped.
            Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * The module passed earlier, if any, plays no part in the new component.
         */
        public DaggerApplicationComponent build() {
            return new DaggerApplicationComponent();
        }
    }

    /**
     * One per retained-component request. Its activity components share nothing with it but their
     * origin.
     */
    static final class ActivityRetainedC extends BaseFragment implements ActivityRetainedComponent {
        /**
         * Made once per retained component, so every caller of getActivityRetainedLifecycle on the
         * same component gets the same object.
         */
        private final ActivityRetainedLifecycle lifecycle =
                ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A fresh builder per call. The activity is only null-checked, so the built component
            // does not refer to it.
            return new ActivityComponentBuilder() {
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    Preconditions.checkNotNull(activity);
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    // Each build gives a new ActivityC, even for the same activity.
                    return new ActivityC();
                }
            };
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }
    }

    /**
     * Shared by activities and fragments, with a new factory made on each call. The empty set of
     * view-model keys leaves every view model to the default factory passed in by the activity or
     * fragment.
     */
    static DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptySet(), new ViewModelComponentBuilder() {
            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                // The lifecycle is likewise ignored.
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // Each build gives a new ViewModelC with nothing bound in it.
                return new ViewModelC();
            }
        });
    }

    /**
     * The activity injectors below have empty bodies, so injecting leaves the activity's fields as
     * they were.
     */
    static final class ActivityC extends BaseActivity implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint {

        @Override
        public void injectHomeScreenActivity(HomeScreenActivity homeScreenActivity) {
        }

        @Override
        public void injectProductScreenActivity(ProductScreenActivity productScreenActivity) {
        }

        @Override
        public void injectSugarStreamingPlayerActivity(SugarStreamingPlayerActivity sugarStreamingPlayerActivity) {
        }

        @Override
        public void injectSugarStreamingCommentsActivity(SugarStreamingCommentsActivity sugarStreamingCommentsActivity) {
        }

        @Override
        public void injectSugarStreamingLikeActivity(SugarStreamingLikeActivity sugarStreamingLikeActivity) {
        }

        @Override
        public void injectSugarStreamingAllProductsActivity(SugarStreamingAllProductsActivity sugarStreamingAllProductsActivity) {
        }

        @Override
        public void injectSugarStreamingSavedVideosActivity(SugarStreamingSavedVideosActivity sugarStreamingSavedVideosActivity) {
        }

        @Override
        public void injectSugarStreamingCategoryActivity(SugarStreamingCategoryActivity sugarStreamingCategoryActivity) {
        }

        @Override
        public void injectSugarStreamingPersonalisedHomeActivity(SugarStreamingPersonalisedHomeActivity sugarStreamingPersonalisedHomeActivity) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Gives the same kind of factory as FragmentC, from the shared helper.
            return internalFactoryFactory();
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // A fresh builder per call. The fragment is null-checked and then dropped.
            return new FragmentComponentBuilder() {
                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    Preconditions.checkNotNull(fragment);
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    // Each build gives a new FragmentC, unrelated to this activity component's
                    // state.
                    return new FragmentC();
                }
            };
        }
    }

    /**
     * Its one injector has an empty body. Its view-model factory comes from the same helper as
     * ActivityC's.
     */
    static final class FragmentC extends BaseBottomSheet implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint {

        @Override
        public void injectProductFragment(ProductFragment productFragment) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return internalFactoryFactory();
        }
    }

    /**
     * The view-model component adds nothing here; its builder makes a new one each time.
     */
    static final class ViewModelC extends BaseView implements ViewModelComponent {
    }
}
