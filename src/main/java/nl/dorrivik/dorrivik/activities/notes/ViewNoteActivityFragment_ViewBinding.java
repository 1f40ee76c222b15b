/*
 * Connects ViewNoteActivityFragment to its inflated layout. The constructor finds each required
 * view by id and assigns it to the fragment's field. It also attaches debounced click handlers
 * that call onCollapseClick with the tapped view cast to ImageView, and onSendCommentClick. The
 * two clicked views are kept so unbind can detach their handlers after nulling the fragment's view
 * fields. unbind must be called only once; a second call throws IllegalStateException.
 */
package nl.dorrivik.dorrivik.activities.notes;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class ViewNoteActivityFragment_ViewBinding implements Unbinder
{
	private ViewNoteActivityFragment target;

	/**
	 * Kept only so unbind can remove its click handler.
	 */
	private View collapseClickView;

	private View sendCommentView;

	public ViewNoteActivityFragment_ViewBinding(final ViewNoteActivityFragment target, View source)
	{
		this.target = target;

		target.mCommentList = Utils.findRequiredViewAsType(source, R.id.content_view_note, "field 'mCommentList'", RecyclerView.class);
		target.mComment = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'mComment'", EditText.class);
		target.mNoteTitle = Utils.findRequiredViewAsType(source, R.id.note_title, "field 'mNoteTitle'", TextView.class);
		target.mNoteDescription = Utils.findRequiredViewAsType(source, R.id.note_desc, "field 'mNoteDescription'", TextView.class);
		target.mNoteMeta = Utils.findRequiredViewAsType(source, R.id.note_meta, "field 'mNoteMeta'", TextView.class);

		View view;
		// The collapse view supplies both the mCollapseView field and the onCollapseClick handler,
		// so it is looked up once and cast separately.
		view = Utils.findRequiredView(source, R.id.collapse, "field 'mCollapseView' and method 'onCollapseClick'");
		target.mCollapseView = Utils.castView(view, R.id.collapse, "field 'mCollapseView'", ImageView.class);
		collapseClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				// castParam checks that the clicked view is an ImageView before the call.
				target.onCollapseClick(Utils.castParam(p0,
						"doClick", 0, "onCollapseClick", 0, ImageView.class));
			}
		});

		target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.note_desc_container,
				"field 'mScrollContainer'", NestedScrollView.class);

		// The send button has no field; only its click handler is bound.
		view = Utils.findRequiredView(source, R.id.send_comment, "method 'onSendCommentClick'");
		sendCommentView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onSendCommentClick();
			}
		});
	}

	@Override
	public void unbind()
	{
		ViewNoteActivityFragment target = this.target;
		// target doubles as the bound flag: null means unbind has already run.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mCommentList = null;
		target.mComment = null;
		target.mNoteTitle = null;
		target.mNoteDescription = null;
		target.mNoteMeta = null;
		target.mCollapseView = null;
		target.mScrollContainer = null;

		// Detaching the handlers removes their references to the fragment from the views.
		collapseClickView.setOnClickListener(null);
		collapseClickView = null;
		sendCommentView.setOnClickListener(null);
		sendCommentView = null;
	}
}
