/*
 * Presenter for the developer screen. It reads and writes boolean flags in the default
 * SharedPreferences and changes Services records in the Realm handed in by its creator. The
 * preference calls and the Realm call share no state.
 */
package nl.dorrivik.dorrivik.ui.developer.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.realm.Realm;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.Services;

public final class DeveloperPresenterImpl extends BasePresenter<DeveloperView> implements DeveloperPresenter
{
    public final AccountSettings appSettings;
    public final Context context;
    public final AppSetup userSession;
    private final SharedPreferences preferences;
    private final Realm realm;

    public DeveloperPresenterImpl(Context context, Realm realm, AppSetup userSession, AccountSettings appSettings)
    {
        this.appSettings = appSettings;
        this.context = context;
        this.userSession = userSession;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.realm = realm;
   }

    public void saveBoolean(String propertyName, boolean value)
    {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(propertyName, value);
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // loadBoolean right after already sees it.
        editor.apply();
    }

    public boolean loadBoolean(String propertyName)
    {
        // A key that was never saved reads as false.
        return this.preferences.getBoolean(propertyName, false);
    }

    public void setServiceActive(String serviceId, boolean active)
    {
        // Finds the first Services row whose Id field equals serviceId. findFirst returns null
        // when none matches, and then nothing is written.
        Services service = realm.where(Services.class).equalTo("Id", serviceId).findFirst();
        if (service == null) return;

        // executeTransaction runs the write synchronously on the calling thread, which must be the
        // thread that opened this Realm.
        realm.executeTransaction(new ActivateServiceTransaction(service, active));
    }
}
