/*
 * Counts rapid taps and toggles developer mode when the count reaches the presenter's threshold,
 * keeping its counter and timing state in package fields of ProfilePresenter.
 */
package nl.dorrivik.dorrivik.ui.profile;

import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

import nl.dorrivik.dorrivik.icons.DeveloperMode;

final class DeveloperModeClickListener implements View.OnClickListener {

    private final ProfilePresenter presenter;

    DeveloperModeClickListener(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public final void onClick(View view) {
        Calendar now = Calendar.getInstance();
        // lastTapTime marks the first tap of a series and only moves on reset, so all taps must
        // land within 1000 ms of that first tap.
        if (now.getTimeInMillis() - presenter.lastTapTime.getTimeInMillis() > 1000L) {
            presenter.developerTapCount = 0;
            presenter.lastTapTime = now;
        }
        presenter.developerTapCount++;

        // show the remaining taps
        if (presenter.developerTapCount > 4){
            // With threshold 7, taps five, six and seven toast 2, 1 and 0 remaining.
            Toast.makeText(presenter.context,
                    (presenter.developerTapThreshold - presenter.developerTapCount) +
                            " before developer mode", Toast.LENGTH_SHORT).show();
        }
        if (presenter.developerTapCount == presenter.developerTapThreshold) {
            presenter.developerTapCount = 0;
            DeveloperMode.toggleDeveloperMode(presenter.context);
        }
    }
}
