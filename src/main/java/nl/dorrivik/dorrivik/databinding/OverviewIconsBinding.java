/*
 * Binds a TriggerOverviewPresenter to the icon tab row of the overview: the click listener,
 * visibility and tag of three tabs, plus the visibility of mboundView1 and the divider.
 * setVariable and a whole-object presenter change set bit 1, and invalidateAll sets bit 2. When
 * either bit is set, executeBindings reads and writes every tab value. No single-property changes
 * are tracked. It passes null to the superclass where OverviewFrameBinding passes its FrameLayout,
 * and it finds the pager by the recyclerview_viewpager id.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.overview.fragment.TriggerOverviewPresenter;
import nl.dorrivik.dorrivik.views.CAViewPager;
import nl.malert.mobile.R;

public final class OverviewIconsBinding extends TriggerOverviewBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Indexes 6 to 13 are found by id, including the view pager at 13. Indexes 0 to 5 are found by
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trigger_wizard_icons, 6);
        sViewsWithIds.put(R.id.comfort_imageview, 7);
        sViewsWithIds.put(R.id.comfort_textview, 8);
        sViewsWithIds.put(R.id.secure_imageview, 9);
        sViewsWithIds.put(R.id.secure_textview, 10);
        sViewsWithIds.put(R.id.care_imageview, 11);
        sViewsWithIds.put(R.id.care_textview, 12);
        sViewsWithIds.put(R.id.recyclerview_viewpager, 13);
    }

    private final LinearLayout comfortLayout;
    private final View mboundView1;
    private final LinearLayout rootLayout;
    private final View secureDivider;
    private final LinearLayout secureLayout;
    private final LinearLayout careLayout;
    /**
     * All bits start set, so hasPendingBindings() reports pending work until the first executeBindings() pass clears them.
     */
    private long mDirtyFlags = -1L;

    public OverviewIconsBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the size of the bindings array, indexes 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private OverviewIconsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The fifth argument is null, so this binding supplies no FrameLayout there. The pager at
        // index 13 is not tag-cleared because it was found by id.
        super(bindingComponent, root, (AppCompatImageButton) bindings[11], (TextView) bindings[12], (AppCompatImageButton) bindings[7], (TextView) bindings[8], null, (CAViewPager) bindings[13], (AppCompatImageButton) bindings[9], (TextView) bindings[10], (LinearLayout) bindings[6]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        comfortLayout = (LinearLayout) bindings[1];
        comfortLayout.setTag(null);
        mboundView1 = (View) bindings[2];
        mboundView1.setTag(null);
        secureLayout = (LinearLayout) bindings[3];
        secureLayout.setTag(null);
        secureDivider = (View) bindings[4];
        secureDivider.setTag(null);
        careLayout = (LinearLayout) bindings[5];
        careLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Runs only after every field is assigned, since it marks the whole binding dirty for the
        // next executeBindings() pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full rebind: 2 & 3 is nonzero, so executeBindings() updates every view even with no
            // presenter set.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Moves the slot-0 observer to the new value and sets bit 1. Because bit 1 is in mask 3,
        // the next pass refreshes every tab. The method returns true on every call.
        updateRegistration(0, (TriggerOverviewPresenter) variable);
        this.viewModel = (TriggerOverviewPresenter) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the all-properties id, marks the binding dirty. A single-property
            // change returns false, and the tabs keep their values until the presenter calls
            // notifyChange() or a new one is set.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        TriggerOverviewPresenter presenter;
        int careTabVisibility;
        View.OnClickListener tabClickListener;
        String comfortTag;
        int comfortEmptyVisibility;
        String secureTag;
        String careTag;
        int comfortTabVisibility;
        int secureTabVisibility;
        int tabsVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        presenter = this.viewModel;
        // Defaults are 0 (View.VISIBLE) and null, so with no presenter the tabs, mboundView1 and
        // the divider all show, with no listener and no tag.
        careTabVisibility = 0;
        tabClickListener = null;
        comfortTag = null;
        comfortEmptyVisibility = 0;
        secureTag = null;
        careTag = null;
        comfortTabVisibility = 0;
        secureTabVisibility = 0;
        tabsVisibility = 0;
        if ((dirtyFlags & 3) != 0L) {
            if (presenter != null) {
                careTabVisibility = presenter.getCareTabVisibility();
                tabClickListener = presenter.tabClickListener;
                // Static getters, but still fetched only when a presenter is set. Without one,
                // each tab's tag is set to null.
                comfortTag = TriggerOverviewPresenter.getComfortTag();
                comfortEmptyVisibility = presenter.getComfortEmptyVisibility();
                secureTag = TriggerOverviewPresenter.getSecureTag();
                careTag = TriggerOverviewPresenter.getCareTag();
                comfortTabVisibility = presenter.getComfortTabVisibility();
                secureTabVisibility = presenter.getSecureTabVisibility();
                tabsVisibility = presenter.getTabsVisibility();
            }
        }
        // Example: after setVariable dirtyFlags is 1, and 1 & 3 = 1, so all eleven writes below
        // run. After a pass with no new changes dirtyFlags is 0 and none run.
        if ((dirtyFlags & 3) != 0L) {
            // All three tabs share the presenter's single click listener.
            this.comfortLayout.setOnClickListener(tabClickListener);
            this.comfortLayout.setVisibility(comfortTabVisibility);
            this.comfortLayout.setTag(comfortTag);
            this.mboundView1.setVisibility(comfortEmptyVisibility);
            this.secureLayout.setOnClickListener(tabClickListener);
            this.secureLayout.setVisibility(careTabVisibility);
            this.secureLayout.setTag(secureTag);
            this.secureDivider.setVisibility(tabsVisibility);
            this.careLayout.setOnClickListener(tabClickListener);
            this.careLayout.setVisibility(secureTabVisibility);
            this.careLayout.setTag(careTag);
        }
    }
}
