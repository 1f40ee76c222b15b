package nl.dorrivik.dorrivik.activities.contact;

import static nl.dorrivik.dorrivik.PeopleSession.idle;
import static nl.dorrivik.dorrivik.PeopleSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import nl.dorrivik.data.models.ContactList;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.PeopleSession;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = PeopleSession.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** #39: drawer Contacts → one tab per service, holding that service's contact list from the server. */
    @Test
    public void contactsShowTheServiceListMembers() throws Exception {
        MainActivity main = PeopleSession.logIn();
        // the first sync fetches the contact lists
        assertTrue(waitFor(() -> Dorrivik.getRealm().where(ContactList.class).count() > 0));
        PeopleSession.pickDrawerItem(main, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyNotificationsActivity.class.getName(), intent.getComponent().getClassName());
        MyNotificationsActivity contacts = Robolectric.buildActivity(MyNotificationsActivity.class, intent).setup().get();
        idle();
        TabLayout tabs = contacts.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Home automation", String.valueOf(tabs.getTabAt(0).getText()));
        RecyclerView list = findList(contacts.findViewById(R.id.container));
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        assertEquals("Bram Jansen", ((TextView) list.getChildAt(0).findViewById(R.id.contacts_title_text_view)).getText().toString());
    }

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
