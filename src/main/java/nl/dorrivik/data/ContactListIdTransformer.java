/*
 * Migration function that copies each ContactList row's integer Id as text into new_key1, which
 * then becomes the string primary key named Id.
 */
package nl.dorrivik.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

final class ContactListIdTransformer implements RealmObjectSchema.Function {
    static final RealmObjectSchema.Function INSTANCE = new ContactListIdTransformer();

    @Override
    public final void apply(DynamicRealmObject obj) {
        // Id holds an integer; 9 is written to new_key1 as "9".
        obj.setString("new_key1", String.valueOf(obj.getLong("Id")));
    }

    private ContactListIdTransformer() {
    }
}
