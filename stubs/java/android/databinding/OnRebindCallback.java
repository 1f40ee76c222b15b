// Stand-in for the android.databinding runtime (not served): told before and after a binding
// applies its pending changes. onPreBind returning false holds the rebind back.
package android.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
    /** Called before the pending changes are applied; false cancels this pass. */
    public boolean onPreBind(T binding) {
        return true;
    }

    /** Called when a callback's onPreBind cancelled the pass. */
    public void onCanceled(T binding) {
    }

    /** Called after the pending changes were applied. */
    public void onBound(T binding) {
    }
}
