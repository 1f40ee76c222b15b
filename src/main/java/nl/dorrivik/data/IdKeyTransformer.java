/*
 * Migration function that copies each LogLine's numeric Id as text into new_key, which the
 * migration then renames to Id.
 */
package nl.dorrivik.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

final class IdKeyTransformer implements RealmObjectSchema.Function {
    static final RealmObjectSchema.Function INSTANCE = new IdKeyTransformer();

    @Override
    public final void apply(DynamicRealmObject obj) {
        // Id holds a whole number; 42 becomes "42" in new_key.
        obj.setString("new_key", String.valueOf(obj.getLong("Id")));
    }

    private IdKeyTransformer() {
    }
}
