/*
 * Binds a TriggerOverviewPresenter to the overview screen: three tabs, mboundView1, a divider, a
 * view pager and a content container. setVariable registers the presenter in observable slot 0 and
 * sets dirty bit 1. onFieldChange turns presenter notifications into bit 1, 2 or 4, and
 * invalidateAll sets bit 8. executeBindings takes and clears the flags under the lock and computes
 * only the values whose mask matches. It then writes three separate groups: the tab row under mask
 * 9, the content container under mask 13 and the view pager under mask 11. Each group can
 * therefore change on its own when a single presenter property changes.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.overview.fragment.TriggerOverviewPresenter;
import nl.dorrivik.dorrivik.views.CAViewPager;
import nl.malert.mobile.R;

public final class OverviewFrameBinding extends TriggerOverviewBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the icon row and the tab icon and text views by id to bindings indexes 8 to 14. Indexes
     * 0 to 7 are the views found by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trigger_wizard_icons, 8);
        sViewsWithIds.put(R.id.comfort_imageview, 9);
        sViewsWithIds.put(R.id.comfort_textview, 10);
        sViewsWithIds.put(R.id.secure_imageview, 11);
        sViewsWithIds.put(R.id.secure_textview, 12);
        sViewsWithIds.put(R.id.care_imageview, 13);
        sViewsWithIds.put(R.id.care_textview, 14);
    }

    private final LinearLayout comfortLayout;
    private final View mboundView1;
    private final LinearLayout rootLayout;
    private final View secureDivider;
    private final LinearLayout secureLayout;
    private final LinearLayout careLayout;
    private long mDirtyFlags = -1L;

    public OverviewFrameBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the size of the bindings array, indexes 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private OverviewFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes indexes 6 to 14 to the superclass. Index 6 is the pager and index 7 the frame;
        // both are found by binding tag. The rest come from sViewsWithIds.
        super(bindingComponent, root, (AppCompatImageButton) bindings[13], (TextView) bindings[14], (AppCompatImageButton) bindings[9], (TextView) bindings[10], (FrameLayout) bindings[7], (CAViewPager) bindings[6], (AppCompatImageButton) bindings[11], (TextView) bindings[12], (LinearLayout) bindings[8]);
        // Only the tagged views have their tags cleared. The views found by id, indexes 8 to 14,
        // keep theirs.
        this.contentContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.comfortLayout = (LinearLayout) bindings[1];
        this.comfortLayout.setTag(null);
        this.mboundView1 = (View) bindings[2];
        this.mboundView1.setTag(null);
        this.secureLayout = (LinearLayout) bindings[3];
        this.secureLayout.setTag(null);
        this.secureDivider = (View) bindings[4];
        this.secureDivider.setTag(null);
        this.careLayout = (LinearLayout) bindings[5];
        this.careLayout.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Comes after every final field is set, because the pass it schedules writes to all of
        // them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full-rebind bit here. It lies in every mask executeBindings() tests (9, 11, 13, 15).
            this.mDirtyFlags = 8L;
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
        // Moves the slot-0 observer to the new value, stores it as the view model and sets bit 1.
        // Bit 1 lies in masks 9, 11 and 13, so the next pass refreshes every view. The method
        // returns true on every call.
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
        // Slot 0 is the only registered observable, so changes reported for any other slot are
        // ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel(fieldId);
            default:
                return false;
        }
    }

    // Dirty bits: 1 = whole view model, 2 and 4 = single view model properties
    private boolean onChangeViewModel(int fieldId) {
        switch (fieldId) {
            // The all-properties id 0 sets bit 1, which refreshes the tabs, the pager and the
            // container.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            // Field 41 sets bit 2. Only mask 11 contains it, so only the view pager's visibility
            // is rewritten.
            case 41:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            // Field 18 sets bit 4. Only mask 13 contains it, so only the content container's
            // visibility is rewritten.
            case 18:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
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
        int contentContainerVisibility;
        View.OnClickListener tabClickListener;
        String comfortTag;
        int comfortEmptyVisibility;
        String secureTag;
        String careTag;
        int comfortTabVisibility;
        int secureTabVisibility;
        int tabsVisibility;
        int viewPagerVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        presenter = this.viewModel;
        // Each value starts at 0 (View.VISIBLE) or null. Only a matching mask with a non-null
        // presenter replaces it, so a null presenter leaves every tab showing with no listener and
        // no tag.
        careTabVisibility = 0;
        contentContainerVisibility = 0;
        tabClickListener = null;
        comfortTag = null;
        comfortEmptyVisibility = 0;
        secureTag = null;
        careTag = null;
        comfortTabVisibility = 0;
        secureTabVisibility = 0;
        tabsVisibility = 0;
        viewPagerVisibility = 0;
        // The masks combine bits: 9 = presenter or full rebind, 11 adds property bit 2, and 13
        // adds property bit 4. For example, a property-2 change alone (dirtyFlags = 2) updates only the
        // view pager, because 2 & 9 and 2 & 13 are 0.
        if ((dirtyFlags & 15) != 0) {
            // Tab values are read only for bit 1 or bit 8, because neither single-property bit
            // affects them.
            if ((dirtyFlags & 9) != 0) {
                if (presenter != null) {
                    careTabVisibility = presenter.getCareTabVisibility();
                    tabClickListener = presenter.tabClickListener;
                    // The three tags come from static getters and do not depend on the instance,
                    // yet they are fetched only when a presenter is set.
                    comfortTag = TriggerOverviewPresenter.getComfortTag();
                    comfortEmptyVisibility = presenter.getComfortEmptyVisibility();
                    secureTag = TriggerOverviewPresenter.getSecureTag();
                    careTag = TriggerOverviewPresenter.getCareTag();
                    comfortTabVisibility = presenter.getComfortTabVisibility();
                    secureTabVisibility = presenter.getSecureTabVisibility();
                    tabsVisibility = presenter.getTabsVisibility();
                }
            }
            // The view pager is gone while the detail shows, the content container only then
            if ((dirtyFlags & 11) != 0 && presenter != null && presenter.detailShowing) {
                // Otherwise the pager keeps 0 (View.VISIBLE), including when the
                // presenter is null.
                viewPagerVisibility = View.GONE;
            }
            // Example: with dirtyFlags 4 and detailShowing false, the container becomes View.GONE
            // and the pager is not touched. With no presenter the container keeps 0 and shows.
            if ((dirtyFlags & 13) != 0 && presenter != null) {
                contentContainerVisibility = presenter.detailShowing ? View.VISIBLE : View.GONE;
            }
        }
        // Each write repeats the mask of its read, so a view is touched only when its value was
        // recomputed in this pass or reset to its default.
        if ((dirtyFlags & 13) != 0) {
            this.contentContainer.setVisibility(contentContainerVisibility);
        }
        if ((dirtyFlags & 9) != 0) {
            // All three tabs get the same click listener from the presenter, and each tab gets its
            // own tag.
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
        if ((dirtyFlags & 11) != 0) {
            this.viewPager.setVisibility(viewPagerVisibility);
        }
    }
}
