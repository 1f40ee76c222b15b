/*
 * Migration function that copies each ServiceSettings row's ContactListId as text into new_key1,
 * matching the string Ids that ContactList gets in the same migration step.
 */
package nl.dorrivik.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

final class ServiceSettingsTransformer implements RealmObjectSchema.Function {
    static final RealmObjectSchema.Function INSTANCE = new ServiceSettingsTransformer();

    @Override
    public final void apply(DynamicRealmObject obj) {
        // ContactListId holds an integer (read as long); 4 becomes "4" in new_key1.
        obj.setString("new_key1", String.valueOf(obj.getLong("ContactListId")));
    }

    private ServiceSettingsTransformer() {
    }
}
