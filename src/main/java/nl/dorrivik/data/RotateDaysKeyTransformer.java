/*
 * Migration function that writes each ContactList's integer RotateDays as text into new_key, which
 * then replaces RotateDays as a string field.
 */
package nl.dorrivik.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

final class RotateDaysKeyTransformer implements RealmObjectSchema.Function {
    static final RealmObjectSchema.Function INSTANCE = new RotateDaysKeyTransformer();

    @Override
    public final void apply(DynamicRealmObject obj) {
        // RotateDays holds an integer; 30 is written to new_key as "30".
        obj.setString("new_key", String.valueOf(obj.getInt("RotateDays")));
    }

    private RotateDaysKeyTransformer() {
    }
}
