/*
 * Forwards every Realm change on the watched alarm object to the presenter's notifyChange,
 * ignoring which fields changed; ProfilePresenter registers it in attach.
 */
package nl.dorrivik.dorrivik.ui.profile;

import io.realm.ObjectChangeSet;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

final class AlarmChangeListener implements RealmObjectChangeListener {

    private final ProfilePresenter presenter;

    AlarmChangeListener(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public final void onChange(RealmModel alarmObject, ObjectChangeSet changeSet) {
        presenter.notifyChange();
    }
}
