/*
 * For each of the four toolbar ids it finds the view, casts it to ToolbarIcon and stores it in the
 * matching fragment field. It attaches a DebouncingOnClickListener that calls onToolbarClick with
 * the clicked view cast back to ToolbarIcon. The views are also kept here so unbind() can detach
 * their listeners after clearing the fragment's fields. The debouncing listener drops a click that
 * arrives right after a previous one.
 */
package nl.dorrivik.dorrivik.activities.fragments;

import android.view.View;

import butterknife.Unbinder;

import nl.dorrivik.dorrivik.views.ToolbarIcon;
import nl.malert.mobile.R;

public class ToolbarFragment_ViewBinding implements Unbinder {
	private ToolbarFragment target;

	/**
	 * Kept separately from the fragment fields so listeners can still be detached once those
	 * fields are null.
	 */
	private View toolbarItem1View;

	private View toolbarItem2View;

	private View toolbarItem3View;

	private View toolbarItem4View;

	public ToolbarFragment_ViewBinding(final ToolbarFragment target, View source) {
		this.target = target;

		View view;
		// Throws when the id is not in the layout. The message names both the field and the click
		// method that depend on it.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.toolbar_dorrivik_action, "field 'mToolbarItem1' and method 'onToolbarClick'");
		target.mToolbarItem1 = butterknife.internal.Utils.castView(view, R.id.toolbar_dorrivik_action, "field 'mToolbarItem1'", ToolbarIcon.class);
		toolbarItem1View = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// castParam turns the clicked View into a ToolbarIcon and throws if it is another
				// type.
				target.onToolbarClick(butterknife.internal.Utils.castParam(p0, "doClick", 0, "onToolbarClick", 0, ToolbarIcon.class));
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.toolbar_scenes_action, "field 'mToolbarItem2' and method 'onToolbarClick'");
		target.mToolbarItem2 = butterknife.internal.Utils.castView(view, R.id.toolbar_scenes_action, "field 'mToolbarItem2'", ToolbarIcon.class);
		toolbarItem2View = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onToolbarClick(butterknife.internal.Utils.castParam(p0, "doClick", 0, "onToolbarClick", 0, ToolbarIcon.class));
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.toolbar_notifications_action, "field 'mToolbarItem3' and method 'onToolbarClick'");
		target.mToolbarItem3 = butterknife.internal.Utils.castView(view, R.id.toolbar_notifications_action, "field 'mToolbarItem3'", ToolbarIcon.class);
		toolbarItem3View = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onToolbarClick(butterknife.internal.Utils.castParam(p0, "doClick", 0, "onToolbarClick", 0, ToolbarIcon.class));
			}
		});
		view = butterknife.internal.Utils.findRequiredView(source, R.id.toolbar_dashboard_action, "field 'mToolbarItem4' and method 'onToolbarClick'");
		target.mToolbarItem4 = butterknife.internal.Utils.castView(view, R.id.toolbar_dashboard_action, "field 'mToolbarItem4'", ToolbarIcon.class);
		toolbarItem4View = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onToolbarClick(butterknife.internal.Utils.castParam(p0, "doClick", 0, "onToolbarClick", 0, ToolbarIcon.class));
			}
		});
	}

	@Override
	public final void unbind() {
		ToolbarFragment target = this.target;
		// A second unbind() call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbarItem1 = null;
		target.mToolbarItem2 = null;
		target.mToolbarItem3 = null;
		target.mToolbarItem4 = null;

		// Removing the listener drops the anonymous class's reference to the fragment.
		toolbarItem1View.setOnClickListener(null);
		toolbarItem1View = null;
		toolbarItem2View.setOnClickListener(null);
		toolbarItem2View = null;
		toolbarItem3View.setOnClickListener(null);
		toolbarItem3View = null;
		toolbarItem4View.setOnClickListener(null);
		toolbarItem4View = null;
	}
}
