/*
 * Fills each LogLine's refId, which later becomes its primary key, with the device's display
 * language, an underscore and the Id; Id 7 on an English device gives "English_7".
 */
package nl.dorrivik.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

import java.util.Locale;

final class LocaleRefIdTransformer implements RealmObjectSchema.Function {
    static final RealmObjectSchema.Function INSTANCE = new LocaleRefIdTransformer();

    @Override
    public final void apply(DynamicRealmObject obj) {
        obj.set("refId", (Object) (Locale.getDefault().getDisplayLanguage() + "_" + String.valueOf((Object) obj.get("Id"))));
    }

    private LocaleRefIdTransformer() {
    }
}
