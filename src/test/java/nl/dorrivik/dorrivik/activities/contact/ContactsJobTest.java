package nl.dorrivik.dorrivik.activities.contact;

import static nl.dorrivik.dorrivik.PeopleSession.idle;
import static nl.dorrivik.dorrivik.PeopleSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import nl.dorrivik.data.models.ContactList;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.PeopleSession;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.ui.contact.role.RoleSelectorActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {
    private ServerStandIn server;
    /**
     * Set by openContacts and null until a test calls it; the edit test reads the started member
     * screen from its shadow.
     */
    private MyNotificationsActivity contacts;
    /**
     * Kept so the edit test can pause and stop the list screen while the member screen is on top,
     * then restart and resume it to see the reloaded name.
     */
    private ActivityController<MyNotificationsActivity> contactsScreen;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown, so each test runs against a server of
        // its own start.
        server = PeopleSession.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** #40: a member opened from the list, renamed and given another role, is saved on the server and shown in the list. */
    @Test
    public void editedMemberAndRoleAreSaved() {
        RecyclerView list = openContacts();
        // Tapping the first member row starts the member screen; idle runs the main looper so the
        // start is recorded on the list's shadow.
        list.getChildAt(0).performClick();
        idle();
        // The list screen is paused and stopped as it would be when covered; the restart near the
        // end relies on this earlier stop.
        contactsScreen.pause().stop();
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        assertEquals(MyNotificationContactActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent the list started, so the member screen gets whatever extras the
        // list put in to choose the member.
        MyNotificationContactActivity screen = Robolectric.buildActivity(MyNotificationContactActivity.class, intent).setup().get();
        idle();
        ((EditText) screen.findViewById(R.id.contact_first_name_edit_text)).setText("Bart");
        screen.findViewById(R.id.contact_detail_roles).performClick();
        // The roles field starts RoleSelectorActivity for a result; the request is read from the
        // shadow, and the picker is built from its intent.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        RoleSelectorActivity roles = Robolectric.buildActivity(RoleSelectorActivity.class, pick.intent).setup().get();
        idle();
        RecyclerView roleList = roles.findViewById(R.id.role_selector_list);
        roleList.getChildAt(0).performClick();
        assertTrue(shadowOf(roles).clickMenuItem(R.id.action_save));
        // The two activities are built separately, so the picker's result code and intent are
        // handed back to the member screen by hand.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(roles).getResultCode(), shadowOf(roles).getResultIntent());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_save));
        // Finishing only shows that the save was started; the server side is polled separately
        // below because it arrives asynchronously.
        assertTrue(waitFor(screen::isFinishing));
        assertTrue(waitFor(() -> server.contacts().split("\n")[0].contains("\"Bart\"")));
        // Member "8" must carry role 1 after the first role row was picked; waitFor polls because
        // the role may reach the server after the name.
        assertTrue(waitFor(() -> member("8").get("Role").getAsInt() == 1));
        assertEquals("Bart", member("8").get("FirstName").getAsString());
        // Restarting and resuming the list screen makes it redraw, so its first row must now show
        // the new first name with the old last name.
        contactsScreen.restart().resume();
        idle();
        assertEquals("Bart Jansen", ((TextView) list.getChildAt(0).findViewById(R.id.contacts_title_text_view)).getText().toString());
    }

    /** A member's on/off icon is sent to the server (and so stays after the next sync). */
    @Test
    public void memberTurnedOffIsSaved() {
        // The enable icon needs no save step: a click alone must send "Selected":false in the
        // contact-list line of the server's text.
        openContacts().getChildAt(0).findViewById(R.id.contacts_enable_image_view).performClick();
        assertTrue(waitFor(() -> server.contacts().split("\n")[0].contains("\"Selected\":false")));
    }

    private JsonObject member(String id) {
        for (JsonElement m : new JsonParser().parse(server.contacts().split("\n")[1]).getAsJsonArray()) {
            if (id.equals(m.getAsJsonObject().get("Id").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** #39: drawer Contacts → one tab per service, holding that service's contact list from the server. */
    @Test
    public void contactsShowTheServiceListMembers() {
        RecyclerView list = openContacts();
        // openContacts has already checked the three tabs, the first tab's title and the two rows,
        // so only the first row's name is left to check here.
        assertEquals("Bram Jansen", ((TextView) list.getChildAt(0).findViewById(R.id.contacts_title_text_view)).getText().toString());
    }

    /** Logs in, waits for the first sync and opens Contacts from the drawer; returns the first tab's list. */
    private RecyclerView openContacts() {
        MainActivity main = PeopleSession.logIn();
        // the first sync fetches the contact lists
        assertTrue(waitFor(() -> Dorrivik.getRealm().where(ContactList.class).count() > 0));
        // Drawer position 2 opens Contacts; the started intent is read from the main activity's
        // shadow and checked before the screen is built.
        PeopleSession.pickDrawerItem(main, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyNotificationsActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the screen through create, start and resume before its views are read.
        contactsScreen = Robolectric.buildActivity(MyNotificationsActivity.class, intent).setup();
        contacts = contactsScreen.get();
        idle();
        TabLayout tabs = contacts.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount()); // one tab per service of the stand-in
        assertEquals("Home automation", String.valueOf(tabs.getTabAt(0).getText()));
        // The list lies somewhere inside the tab container's view tree, so findList searches that
        // tree for it.
        RecyclerView list = findList(contacts.findViewById(R.id.container));
        // Rows are bound asynchronously, so the test polls until both members of the first list
        // are laid out.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        return list;
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, otherwise the first
     * RecyclerView found among its children in child order. It returns null for a plain view or a
     * group that holds none, so when there are several tabs, the first list found is the one
     * returned.
     */
    private static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
