/*
 * Hosts the icon picker screen. A caller starts it through createIntent with the current icon, and
 * the activity embeds a PickerFragment. The chosen value comes back as the activity result under
 * the same extra key. The presenter holds the starting icon and the fragment, and it is set as the
 * fragment's listener so that a pick ends in returnIcon.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.scene.iconselector.picker.PickerFragment;
import nl.malert.mobile.R;

public class IconSelectorActivityActivity extends BaseActivity implements IconSelectorView
{
    private static final String PARAM_ICON = "param_icon";

    public static Intent createIntent(Context context, int icon)
    {
        Intent intent = new Intent(context, IconSelectorActivityActivity.class);
        intent.putExtra(PARAM_ICON, icon);
        return intent;
    }

    /**
     * Reads the value that returnIcon placed in the result intent, and returns 0 when the extra is
     * absent.
     */
    public static int getSelectedIcon(Intent intent)
    {
        return intent.getIntExtra(PARAM_ICON, 0);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        IconSelectorPresenter presenter = (IconSelectorPresenter)viewModel;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A new fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding again would stack a second picker.
        if (savedInstanceState == null)
        {
            presenter.model = PickerFragment.newInstance(presenter.icon);
            presenter.model.listener = presenter;

            fragmentManager.beginTransaction()
                .add(R.id.fragment, presenter.model)
                .commit();
        }
        else
        {
            // A restored fragment is a new instance whose listener field is empty, so the listener
            // has to be set again here.
            presenter.model = (PickerFragment)fragmentManager
                .findFragmentById(R.id.fragment);
            if (presenter.model != null)
            {
                presenter.model.listener = presenter;
            }
        }
    }

    // Icon passed in by the caller, handed on to the picker
    private int selectedIcon;

    @Override
    protected final void onInitialize(Bundle savedInstanceState)
    {
        super.onInitialize(savedInstanceState);
        selectedIcon = getIntent().getIntExtra(PARAM_ICON, 0);
    }

    /**
     * Sets RESULT_OK with the value and closes the screen, and the caller reads the value back
     * with getSelectedIcon.
     */
    @Override
    public final void returnIcon(int icon)
    {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(PARAM_ICON, icon);

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public final Presenter getViewModel()
    {
        return new IconSelectorPresenter(selectedIcon);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_icon_selector_activity;
    }
}
