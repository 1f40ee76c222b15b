/*
 * One row of the visibility list, where id is "Self", "All" or a contact id.
 */
package nl.dorrivik.dorrivik.ui.visibility.selector.list;

public final class SelectionItem {

    public String label;

    public String id;

    public boolean selected;
}
