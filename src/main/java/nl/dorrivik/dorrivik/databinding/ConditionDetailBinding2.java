package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import nl.dorrivik.dorrivik.ui.trigger.condition.detail.presenter.ConditionDetailPresenter;
import nl.malert.mobile.R;

public final class ConditionDetailBinding2 extends ConditionDetailBaseBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.control_container, 1);
    }

    private final LinearLayout controlContainer;

    private long dirtyFlags = -1L;

    public ConditionDetailBinding2(android.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includes, viewIds));
    }

    private ConditionDetailBinding2(android.databinding.DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        super(bindingComponent, view,
                (FrameLayout) bindings[1]);
        controlContainer = (LinearLayout) bindings[0];
        controlContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object o) {
        ConditionDetailPresenter presenter = (ConditionDetailPresenter)o;
        viewModel = presenter;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int id) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(id);
        }
        return false;
    }

    private boolean onChangeViewModel(int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            dirtyFlags = 0;
        }

    }
}
