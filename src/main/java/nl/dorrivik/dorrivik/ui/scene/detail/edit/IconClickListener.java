/*
 * Opens the icon selector with the presenter's current image icon and starts it for a result under
 * request code 1. SceneDetailFragment.onActivityResult handles that result.
 */
package nl.dorrivik.dorrivik.ui.scene.detail.edit;

import android.content.Intent;
import android.view.View;

import lombok.RequiredArgsConstructor;

import nl.dorrivik.dorrivik.ui.scene.iconselector.IconSelectorActivityActivity;

@RequiredArgsConstructor
final class IconClickListener implements View.OnClickListener {
    private final DetailFragmentPresenter presenter;

    @Override
    public void onClick(final View v) {
        // With no scene there is nothing to change, so the click is ignored.
        if (presenter.scene != null) {
            final Intent intent = IconSelectorActivityActivity.createIntent(presenter.context, presenter.scene.getImageIcon());
            presenter.navigator.startActivityForResult(intent, 1);
        }
    }
}
