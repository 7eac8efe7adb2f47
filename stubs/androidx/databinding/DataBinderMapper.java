// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, not served by the
// registry): maps a layout id (or a root tag) to the binding class of that layout. Each module's
// generated DataBinderMapperImpl extends it; DataBindingUtil asks the merged one.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The binding for the layout whose single root is view, or null if this mapper lacks it. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                                  int layoutId);

    /** The binding for a layout with several roots (a merge layout), or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                                  int layoutId);

    /** The layout id for a root tag such as "layout/adapter_cred_0", or 0 if unknown here. */
    public abstract int getLayoutId(String tag);

    /** The name of a BR id, or null if unknown here. */
    public abstract String convertBrIdToString(int id);

    /** The mappers of the libraries this module's layouts depend on; none by default. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
