/*
 * Start-up activity whose view model is a LoginPresenter, built with this activity as context, the
 * application cast to Dorrivik and an ActivityNavigator. createIntent() launches it as the root of
 * a fresh task. onActivityResult() updates the presenter's status text when an activity started
 * under request code 8000 returns OK.
 */
package nl.dorrivik.dorrivik.ui.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.MvvmActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.malert.mobile.R;

public class LoaderActivity extends MvvmActivity implements LoaderView
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Presenter getViewModel()
    {
        return new LoginPresenter(this, (Dorrivik) getApplicationContext(), new ActivityNavigator(this));
    }

    public static Intent createIntent(Context context)
    {
        Intent intent = new Intent(context, LoaderActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the existing task first, so the
        // loader starts alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The cast relies on viewModel being the LoginPresenter created in getViewModel().
        LoginPresenter presenter = (LoginPresenter) viewModel;

        // 8000 is the request code used by both LoginPresenter.openAuthenticator and its
        // AccountCallback, so either launch lands here.
        if (requestCode == 8000)
        {
            Log.d(LoginPresenter.TAG, "[METHOD]onActivityResult " + "AUTHORIZATION_CODE");
            if (resultCode == Activity.RESULT_OK)
            {
                // Only the text is set; no property change is raised here.
                presenter.statusText = presenter.context.getString(R.string.loader_setup);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public LoaderActivity()
    {
        receiverEnabled = false;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState)
    {
        super.onInitialize(savedInstanceState);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_loader;
    }
}
