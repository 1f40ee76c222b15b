/*
 * Checks two-way data binding on the password-change layout. After binding, the presenter's two
 * passwords show in the first two EditText children of the root. Typing into the second field
 * writes back to the presenter and leaves the first one unchanged.
 */
package nl.dorrivik.dorrivik.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import nl.dorrivik.dorrivik.ui.profile.password.change.ChangePasswordPresenter;
import nl.malert.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptchaBindingTest {
    @Test
    public void passwordsAreShownAndTypingWritesThemBack() {
        // A plain activity is enough here; it only supplies the context for inflation.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptchaBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.fragment_edit_password, null, false);
        ChangePasswordPresenter presenter = new ChangePasswordPresenter(activity, null, null);
        presenter.oldPassword = "oud";
        presenter.newPassword = "nieuw";

        // Nothing reaches the views until executePendingBindings runs the pending update.
        binding.setVariable(83, presenter);
        binding.executePendingBindings();

        ViewGroup root = (ViewGroup) binding.getRoot();
        // The fields are found by child position, so a change in the layout's order breaks this.
        EditText oldField = (EditText) root.getChildAt(0);
        EditText newField = (EditText) root.getChildAt(1);
        assertEquals("oud", oldField.getText().toString());
        assertEquals("nieuw", newField.getText().toString());
        // Only the view's text is set here; the presenter field changes solely through the
        // binding.
        newField.setText("geheim");
        assertEquals("geheim", presenter.newPassword);
        assertEquals("oud", presenter.oldPassword);
    }
}
