package nl.dorrivik.dorrivik.activities.notes;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import nl.dorrivik.dorrivik.views.SpeechEditText;
import nl.malert.mobile.R;

/**
 * Wires the views to the fragment's fields, text handlers and click handler, and undoes that on
 * unbind.
 */
public class EditNoteActivityFragment_ViewBinding implements Unbinder {
  private EditNoteActivityFragment target;

  private View titleView;
  private TextWatcher titleTextWatcher;
  private View descriptionView;
  private TextWatcher descriptionTextWatcher;
  private View visibilityView;

  public EditNoteActivityFragment_ViewBinding(final EditNoteActivityFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the handler, so a missing view points to what
    // needs it.
    view = b_2.a(source, R.id.calendar_title, "field 'mTitleEditText' and method 'onTitleChanged'");
    target.mTitleEditText = b_2.c(view, R.id.calendar_title, "field 'mTitleEditText'", EditText.class);
    titleView = view;
    titleTextWatcher = new TextWatcher() {
      @Override
      public final void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTitleChanged(b_2.a(text, "onTextChanged", "onTitleChanged", Editable.class));
      }

      @Override
      public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public final void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(titleTextWatcher);
    view = b_2.a(source, R.id.calendar_description, "field 'mDescriptionEditText' and method 'onDescriptionChanged'");
    target.mDescriptionEditText = b_2.c(view, R.id.calendar_description, "field 'mDescriptionEditText'", SpeechEditText.class);
    descriptionView = view;
    descriptionTextWatcher = new TextWatcher() {
      @Override
      public final void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onDescriptionChanged(b_2.a(text, "onTextChanged", "onDescriptionChanged", Editable.class));
      }

      @Override
      public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public final void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(descriptionTextWatcher);
    target.mVisibleTo = b_2.b(source, R.id.visible_to, "field 'mVisibleTo'", TextView.class);
    view = b_2.a(source, R.id.calender_visibility, "method 'onVisibilityClicked'");
    visibilityView = view;
    // The click forwards to onVisibilityClicked, which starts the visibility selector.
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View clicked) {
        target.onVisibilityClicked();
      }
    });
  }

  @Override
  public final void a() {
    EditNoteActivityFragment target = this.target;
    // A second unbind throws rather than passing silently, since the target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled, so any use of them after unbinding fails.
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
