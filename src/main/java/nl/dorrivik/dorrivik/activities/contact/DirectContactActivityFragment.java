/*
 * Lists the contacts the user may phone directly and places a call when one is tapped.
 * onCreateView opens a Realm and binds the RecyclerView, then loads the list only if CALL_PHONE is
 * held. Otherwise a runtime request is made, and onRequestPermissionsResult either loads the list
 * on a grant or finishes the activity on a refusal. loadContacts picks members of one contact list
 * by alarm and voice settings and fills a ContactAdapter whose select listener starts the call. If
 * the call fails with a SecurityException, a dialog offers to open the app's system settings.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.views.DividerItemDecoration;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.data.models.ContactList;
import nl.dorrivik.data.models.ContactListMember;
import nl.dorrivik.data.models.SosAlarm;
import nl.malert.mobile.R;

public class DirectContactActivityFragment extends BaseFragment {
    private static final String TAG = "DirectContactActivityFragment";

    @BindView(R.id.contacts_list_view)
    RecyclerView mContactList;

    private Unbinder unbinder;
    private Realm database;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_direct_contact, container, false);

        database = Dorrivik.getRealm();
        unbinder = ButterKnife.bind(this, rootView);

        // Without permission the list stays empty until onRequestPermissionsResult reports a
        // grant.
        if (!hasCallPermission()) {
            return rootView;
        }

        loadContacts();

        return rootView;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasCallPermission() {
        // Below Android M the permission is granted at install, so this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        }
        return true;
    }


    /**
     * Sets up the RecyclerView and fills it with detached copies of the qualifying contacts; an
     * empty result shows a dialog whose cancel finishes the activity.
     */
    private void loadContacts() {
        mContactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContactList.addItemDecoration(new DividerItemDecoration(getActivity()));
        mContactList.setItemAnimator(new DefaultItemAnimator());

        RealmResults<SosAlarm> alarmResults = database.where(SosAlarm.class).findAll();
        RealmResults<ContactList> contactListResults = database.where(ContactList.class).findAll();

        List<Contact> contacts = new ArrayList<>();

        for (ContactList contactList : contactListResults) {
            if (!contactList.getId().equals("3")) {
                continue;
            }

            for (ContactListMember member : contactList.getContactList()) {
                // A member is in active alarm when any stored SosAlarm carries its contact's id in
                // ContactId.
                boolean activeAlarmBeep = alarmResults.where().equalTo("ContactId", member.getContact().getId()).count() > 0;

                // Members without an active alarm need both voice and selected set; with an alarm
                // both flags are ignored. E.g. voice true and selected false with no alarm is
                // skipped, while voice false with an alarm is kept if a phone number exists.
                if (!activeAlarmBeep && !member.isVoice()) {
                    continue;
                }

                if (!activeAlarmBeep && !member.isSelected()) {
                    continue;
                }

                // A null or empty voice number can't be dialled, so such members are dropped even
                // during an alarm.
                if (member.getContact().getPhoneVoiceNumber() == null || member.getContact().getPhoneVoiceNumber().isEmpty()) {
                    continue;
                }

                // Skip the user's own contact
                if (member.getContact().getId().equals(settings.contactId)) {
                    continue;
                }

                if (!contacts.contains(member.getContact())) {
                    // copyFromRealm yields an unmanaged copy, so the adapter's items stay readable
                    // after the Realm is closed in onDestroyView.
                    contacts.add(database.copyFromRealm(member.getContact()));
                }
            }
        }

        if (contacts.size() == 0) {
            // The dialog has no buttons, so only cancelling it (back or a touch outside) finishes
            // the activity; the empty adapter is still set below.
            new AlertDialog.Builder(getContext())
                    .setTitle(getText(R.string.sos_no_direct_contact))
                    .setMessage(getText(R.string.sos_no_direct_contact_desc))
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            getActivity().finish();
                        }
                    })
                    .show();
        }

        ContactAdapter contactAdapter = new ContactAdapter(contacts);
        // Row taps reach contactCallListener.
        contactAdapter.listener = contactCallListener;
        mContactList.setAdapter(contactAdapter);
    }

    private final ContactAdapter.ContactSelectListener contactCallListener = new ContactAdapter.ContactSelectListener() {
        @Override
        public final void onContactSelected(Contact contact) {
            // Permission is checked again because it can be revoked after the list was loaded; if
            // it is missing, a new request is made and this tap is dropped.
            if (!hasCallPermission()) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL dials at once without the dialer's confirmation step, which is why
            // CALL_PHONE is needed.
            intent.setData(Uri.parse("tel:" + contact.getPhoneVoiceNumber()));

            try {
                getActivity().startActivity(intent);
            } catch (SecurityException ex) {
                com.crashlytics.android.Crashlytics.log(1, TAG, "No permission to call contact");
                new AlertDialog.Builder(getActivity())
                        .setTitle(getText(R.string.direct_contact_no_perm_title))
                        .setMessage(getText(R.string.direct_contact_no_perm_desc))
                        .setPositiveButton(getText(R.string.direct_contact_no_perm_button), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // The package: URI names this app, so settings opens on its own
                                // details page.
                                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out
                                // of this app's back stack and the recents list.
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                getActivity().startActivity(intent);
                            }
                        })
                        .setNegativeButton(getText(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    };

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request made in hasCallPermission; other codes are ignored.
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, counts as a refusal and
            // finishes the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
                return;
            }

            getActivity().finish();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Closing the Realm pairs with getRealm in onCreateView; unbind clears mContactList.
        database.close();
        unbinder.unbind();
    }
}
