package nl.dorrivik.dorrivik.adapters;

/** One row of the navigation drawer: its label, icon and the menu id the drawer's click handler switches on. */
public final class DrawerMenuItem {
	public final String label;
	public final int icon;
	public final long id;

	public DrawerMenuItem(String label, int icon, long id) {
		this.label = label;
		this.icon = icon;
		this.id = id;
	}
}
