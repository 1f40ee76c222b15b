/*
 * Realm record of per-service settings (a contact list id, a price plan string and an integer sort
 * order) that Services holds through its Settings field; every field is exposed to Gson and
 * accessed through its realmGet$/realmSet$ pair.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class ServiceSettings extends RealmObject {
    @Expose
    private String ContactListId;
    @Expose
    private String PricePlan;
    /**
     * A primitive int, so an unset or absent value reads as 0 rather than null.
     */
    @Expose
    private int SortOrder;

    public ServiceSettings() {
        //mandatory empty constructor
    }

    public String getContactListId() {
        return realmGet$ContactListId();
    }

    public void setContactListId(String ContactListId) {
        realmSet$ContactListId(ContactListId);
    }

    public String getPricePlan() {
        return realmGet$PricePlan();
    }

    public void setPricePlan(String PricePlan) {
        realmSet$PricePlan(PricePlan);
    }

    public int getSortOrder() {
        return realmGet$SortOrder();
    }

    public void setSortOrder(int SortOrder) {
        realmSet$SortOrder(SortOrder);
    }

    public String realmGet$ContactListId() {
        return ContactListId;
    }

    public String realmGet$PricePlan() {
        return PricePlan;
    }

    public int realmGet$SortOrder() {
        return SortOrder;
    }

    public void realmSet$ContactListId(String ContactListId) {
        this.ContactListId = ContactListId;
    }

    public void realmSet$PricePlan(String PricePlan) {
        this.PricePlan = PricePlan;
    }

    public void realmSet$SortOrder(int SortOrder) {
        this.SortOrder = SortOrder;
    }
}
