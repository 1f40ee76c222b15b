/*
 * Connects the note-editing fragment to its layout: it looks up the title, description,
 * visibility-label and visibility-button views, assigns them to the fragment's fields, and routes
 * text changes to onTitleChanged and onDescriptionChanged and clicks to onVisibilityClicked.
 * unbind undoes all of this, and the fragment calls it from onDestroyView.
 */
package nl.dorrivik.dorrivik.activities.notes;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.dorrivik.dorrivik.views.SpeechEditText;
import nl.malert.mobile.R;

/**
 * The constructor attaches all listeners at once, and unbind is their only removal path.
 */
public class EditNoteActivityFragment_ViewBinding implements Unbinder {
  private EditNoteActivityFragment target;

  /**
   * These views and watchers are kept so that unbind can detach exactly the listeners added here.
   */
  private View titleView;
  private TextWatcher titleTextWatcher;
  private View descriptionView;
  private TextWatcher descriptionTextWatcher;
  private View visibilityView;

  public EditNoteActivityFragment_ViewBinding(final EditNoteActivityFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so every
    // binding here is mandatory.
    view = Utils.findRequiredView(source, R.id.calendar_title, "field 'mTitleEditText' and method 'onTitleChanged'");
    target.mTitleEditText = Utils.castView(view, R.id.calendar_title, "field 'mTitleEditText'", EditText.class);
    titleView = view;
    titleTextWatcher = new TextWatcher() {
      @Override
      public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Every text change, including one made by setText, reaches the fragment, with the
        // CharSequence cast to Editable.
        target.onTitleChanged(Utils.castParam(text, "onTextChanged", 0, "onTitleChanged", 0, Editable.class));
      }

      @Override
      public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public final void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(titleTextWatcher);
    view = Utils.findRequiredView(source, R.id.calendar_description, "field 'mDescriptionEditText' and method 'onDescriptionChanged'");
    target.mDescriptionEditText = Utils.castView(view, R.id.calendar_description, "field 'mDescriptionEditText'", SpeechEditText.class);
    descriptionView = view;
    descriptionTextWatcher = new TextWatcher() {
      @Override
      public final void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onDescriptionChanged(Utils.castParam(text, "onTextChanged", 0, "onDescriptionChanged", 0, Editable.class));
      }

      @Override
      public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public final void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(descriptionTextWatcher);
    target.mVisibleTo = Utils.findRequiredViewAsType(source, R.id.visible_to, "field 'mVisibleTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calender_visibility, "method 'onVisibilityClicked'");
    visibilityView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks, so one tap opens the
    // selector only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onVisibilityClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    EditNoteActivityFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means that fragment code which touches the views after unbinding fails
    // instead of holding on to a destroyed layout.
    target.mTitleEditText = null;
    target.mDescriptionEditText = null;
    target.mVisibleTo = null;

    ((TextView) titleView).removeTextChangedListener(titleTextWatcher);
    titleTextWatcher = null;
    titleView = null;
    ((TextView) descriptionView).removeTextChangedListener(descriptionTextWatcher);
    descriptionTextWatcher = null;
    descriptionView = null;
    visibilityView.setOnClickListener(null);
    visibilityView = null;
  }
}
