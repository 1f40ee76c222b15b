// Stand-in for the android.databinding runtime (not served): maps layouts and root tags to the
// generated binding classes. The app's nl.dorrivik.dorrivik.DataBinderMapperImpl extends it.
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** Builds the binding for a layout whose single root is {@code view}, or null if unknown. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** Builds the binding for a layout with several roots (a merge layout), or null if unknown. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout resource id for a root tag such as {@code layout/name_0}, 0 if unknown. */
    public abstract int getLayoutId(String tag);
}
