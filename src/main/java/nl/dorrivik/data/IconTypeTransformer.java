/*
 * Migration function that writes each Scene row's integer Icon value as text into tmp_type, which
 * then replaces Icon as a string field.
 */
package nl.dorrivik.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

final class IconTypeTransformer implements RealmObjectSchema.Function {
    static final RealmObjectSchema.Function INSTANCE = new IconTypeTransformer();

    @Override
    public final void apply(DynamicRealmObject obj) {
        // Icon holds an integer; 3 is written to tmp_type as "3".
        obj.set("tmp_type", (Object) String.valueOf(obj.getInt("Icon")));
    }

    private IconTypeTransformer() {
    }
}
