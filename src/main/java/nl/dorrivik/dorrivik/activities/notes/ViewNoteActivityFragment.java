/*
 * Shows one note, looked up in Realm by the id in the fragment arguments, with its title,
 * metadata, a collapsible description and its comments newest first through CommentAdapter, and
 * sends new comments as UpdateCommentMessage. onCreateView binds the views, opens the Realm and
 * binds the note. onResume measures the screen, finishes the activity when the note is gone,
 * registers noteChangeListener and requests the note again; onPause removes that listener, and
 * onDestroyView closes the Realm and unbinds the views. The description collapses to one line when
 * its first layout shows more than one line, and the collapse icon animates it between that height
 * and at most a third of the screen.
 */
package nl.dorrivik.dorrivik.activities.notes;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.Locale;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.websocket.notes.GetNoteHandler;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.data.models.Note;
import nl.dorrivik.websocket2.messages.UpdateCommentMessage;
import nl.malert.mobile.R;

public class ViewNoteActivityFragment extends BaseFragment implements NoteIdSource
{
	private static final String TAG10 = ViewNoteActivityFragment.class.getSimpleName();

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"EEE dd MMM HH:mm", Locale.getDefault());

	/**
	 * Opened in onCreateView and closed in onDestroyView.
	 */
	private Realm realm;
	private Unbinder unbinder;

	private Note note;
	private CommentAdapter commentAdapter;

	/**
	 * Runs once after the description's next layout: it removes itself, records the single-line
	 * height and the full height, and collapses the scroll container to one line when the text
	 * wraps.
	 */
	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
	{
		@SuppressWarnings("deprecation")
		public final void onGlobalLayout()
		{
			mNoteDescription.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			int lines = mNoteDescription.getLineCount();
			// E.g. font metrics with top -20 and bottom 6 give a line height of 26 px.
			lineHeight = (int) (mNoteDescription.getPaint().getFontMetrics().bottom
					- mNoteDescription.getPaint().getFontMetrics().top);

			// Full height before collapsing, used as the expand target in onCollapseClick.
			descriptionHeight = mNoteDescription.getHeight();

			if (lines > 1)
			{
				collapsible = true;
				mCollapseView.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params = mScrollContainer.getLayoutParams();
				params.height = lineHeight;
				mScrollContainer.setLayoutParams(params);
			}
			else
			{
				mCollapseView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Display height in pixels, read in onResume.
	 */
	private int screenHeight;
	private int descriptionHeight;

	/**
	 * Rotates the collapse icon half a turn about its centre; setFillAfter in onCreateView keeps
	 * the end angle.
	 */
	private final RotateAnimation expandAnimation = new RotateAnimation(0, 180,
			Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);

	private final RotateAnimation collapseAnimation = new RotateAnimation(180, 0,
			Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);

	/**
	 * True while the description is collapsed, so the next tap expands it; set by layoutListener
	 * and flipped on each tap.
	 */
	boolean collapsible = false;
	private int lineHeight = 0;

	@BindView(R.id.content_view_note)
	RecyclerView mCommentList;

	@BindView(R.id.comment_edittext)
	EditText mComment;

	@BindView(R.id.note_title)
	TextView mNoteTitle;

	@BindView(R.id.note_desc)
	TextView mNoteDescription;

	@BindView(R.id.note_meta)
	TextView mNoteMeta;

	@BindView(R.id.collapse)
	ImageView mCollapseView;

	@BindView(R.id.note_desc_container)
	NestedScrollView mScrollContainer;

	public ViewNoteActivityFragment()
	{
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_view_note, container, false);

		unbinder = ButterKnife.bind(this, view);

		mCommentList.setScrollContainer(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		// Rows are stacked from the bottom, so the list fills from its bottom edge.
		linearLayoutManager.setStackFromEnd(true);
		mCommentList.setLayoutManager(linearLayoutManager);
		mCommentList.setItemAnimator(new DefaultItemAnimator());

		realm = Dorrivik.getRealm();

		expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		expandAnimation.setDuration(150);
		expandAnimation.setFillAfter(true);

		collapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		collapseAnimation.setDuration(150);
		collapseAnimation.setFillAfter(true);

		// The key must match the one read in getNoteId.
		String noteId = getArguments().getString("nl.dorrivik.dorrivik.activities.mNotes.NOTE");
		note = realm.where(Note.class).equalTo("Id", noteId).findFirst();

		if (note != null)
		{
			// Without a note nothing is bound, and onResume then finishes the activity.
			bindNote();
		}

		if (commentAdapter == null && note != null)
		{
			// settings.contactId is the account's contact, whose comments the adapter gives view
			// type 2.
			commentAdapter = new CommentAdapter(note.getComments().sort("CreatedOn", Sort.DESCENDING), settings.contactId);
			mCommentList.setAdapter(commentAdapter);
		}

		return view;
	}

	@Override
	public String getNoteId()
	{
		return getArguments().getString("nl.dorrivik.dorrivik.activities.mNotes.NOTE");
	}

	@OnClick(R.id.collapse)
	void onCollapseClick(ImageView view)
	{
		if (collapsible)
		{
			view.startAnimation(expandAnimation);
			// Expanded height is capped at a third of the screen. E.g. a 1920 px screen and a 900
			// px description give 640 px. screenHeight is set in onResume().
			int h = descriptionHeight > screenHeight / 3 ? screenHeight / 3 : descriptionHeight;
			mScrollContainer.setVisibility(View.VISIBLE);
			animateExpander(h);
		}
		else
		{
			view.startAnimation(collapseAnimation);
			// Collapsing returns to the single-line height measured in layoutListener.
			animateExpander(lineHeight);
		}

		collapsible = !collapsible;
	}

	/**
	 * Animates the container's layout height from its current value to height over 150 ms,
	 * requesting a layout on each frame so the change shows.
	 */
	private void animateExpander(int height)
	{
		final View view = mScrollContainer;

		int start = view.getHeight();
		int end = height;

		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator)
			{
				int value = (Integer) valueAnimator.getAnimatedValue();
				view.getLayoutParams().height = value;
				view.requestLayout();
			}
		});

		animator.setInterpolator(new DecelerateInterpolator());
		animator.setDuration(150);
		animator.start();
	}

	@OnClick
	void onSendCommentClick()
	{
		Context context = getActivity();
		String noteId = note.getId();
		String text = mComment.getText().toString();
		AccountSettings accountSettings = ((Dorrivik) context.getApplicationContext()).getAccountSettings();

		UpdateCommentMessage message = new UpdateCommentMessage();
		// The text is sent as typed, also when empty; the comment is only sent as a message and
		// not written locally here.
		message.Data.Comment = text;
		message.Data.NoteId = noteId;

		// A separate Realm instance is opened for the contact lookup and is closed in finally even
		// if sending throws.
		Realm contactRealm = Dorrivik.getRealm();
		try
		{
			Contact contact = contactRealm.where(Contact.class).equalTo("Id", accountSettings.contactId).findFirst();
			// E.g. first name "A" and last name "B" give "A B".
			message.Data.ContactName = String.format("%s %s", contact.getFirstName(), contact.getLastName());
			Dorrivik.sendMessage(message);
		}
		finally
		{
			contactRealm.close();
		}

		// The input is cleared and the list scrolled to its end only after sending.
		mComment.getText().clear();
		mCommentList.getLayoutManager().scrollToPosition(commentAdapter.getItemCount());
	}

	@Override
	public void onResume()
	{
		super.onResume();

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Needed by onCollapseClick to cap the expanded height.
		screenHeight = size.y;

		if (note == null || !note.isValid())
		{
			getActivity().finish();
			return;
		}

		// Registered here and removed in onPause(), so the listener is only active between those two
		// calls.
		note.addChangeListener(noteChangeListener);

		// Each resume requests the note again by id through GetNoteHandler.
		GetNoteHandler.sendGetNote(note.getId());
	}

	private void bindNote()
	{
		// Each bind re-registers the one-shot layoutListener, so a note change remeasures the
		// description and collapses it again when it spans several lines.
		mNoteDescription.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		mNoteTitle.setText(note.getTitle());
		mNoteDescription.setText(note.getDescription());

		mNoteMeta.setText(String.format("%s | %s | %s",
				note.getCreatedBy(), DATE_FORMAT.format(note.getCreatedOn()), note.getComments().size()));
	}

	/**
	 * Rebinds the note on each change; when the note has become invalid, as on deletion, the
	 * activity is finished unless it implements NoteHost.
	 */
	private final RealmChangeListener<Note> noteChangeListener = new RealmChangeListener<Note>()
	{
		@Override
		public void onChange(Note element)
		{
			Log.d(TAG10, "On Change Called");

			if (!element.isValid() || element == null)
			{
				if (getActivity() instanceof NoteHost)
				{
					// Do nothing...
				}
				else
				{
					getActivity().finish();
				}
			}
			else
			{
				bindNote();
			}
		}
	};

	@Override
	public void onPause()
	{
		super.onPause();

		// Removing the listener is skipped when the note is missing or no longer valid.
		if (note != null && note.isValid())
		{
			note.removeChangeListener(noteChangeListener);
		}
	}

	@Override
	public void onDestroyView()
	{
		// Closes the Realm opened in onCreateView before the view bindings are cleared.
		realm.close();
		unbinder.unbind();
		super.onDestroyView();
	}
}
