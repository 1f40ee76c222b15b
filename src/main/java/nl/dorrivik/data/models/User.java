/*
 * Describes an account as a Realm object with a name, an id, a list of permission objects and an
 * active flag, all exposed to Gson. The getters and setters pass through the realm accessor
 * methods at the end.
 */
package nl.dorrivik.data.models;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * No field is a Realm primary key, so nothing here stops two users from sharing a userId.
 */
public class User extends RealmObject {

    @Expose
    private String userName;
    
    @Expose
    private String userId;
    
    @Expose
    private RealmList<PermissionObject> objects;
    
    @Expose
    private boolean active;
    
    /**
     * Leaves the strings and the list null and active false until they are set.
     */
    public User()
    {
    }

    public String getUserName() {
        return realmGet$userName();
    }

    public void setUserName(String userName) {
        realmSet$userName(userName);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public RealmList<PermissionObject> getObjects() {
        return realmGet$objects();
    }

    public void setObjects(RealmList<PermissionObject> objects) {
        realmSet$objects(objects);
    }

    public boolean isActive() {
        return realmGet$active();
    }

    public void setActive(boolean active) {
        realmSet$active(active);
    }

	/**
	 * Raw field accessors behind the public getters and setters.
	 */
	public boolean realmGet$active() { return active; }

	public RealmList realmGet$objects() { return objects; }

	public String realmGet$userId() { return userId; }

	public String realmGet$userName() { return userName; }

	public void realmSet$active(boolean value) { this.active = value; }

	public void realmSet$objects(RealmList value) { this.objects = value; }

	public void realmSet$userId(String value) { this.userId = value; }

	public void realmSet$userName(String value) { this.userName = value; }
}
