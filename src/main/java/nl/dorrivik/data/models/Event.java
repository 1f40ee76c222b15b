/*
 * Declares a Realm-stored event shape: text fields, start and end dates, attendee strings and an
 * integer attendee state, with no accessors.
 */
package nl.dorrivik.data.models;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class Event extends RealmObject
{
	private String title;
	private String description;
	private String location;
	private Date startDate;
	private Date endDate;
	private RealmList<RealmString> attendees;
	private int attendeeState;

	public Event()
	{
	}
}
