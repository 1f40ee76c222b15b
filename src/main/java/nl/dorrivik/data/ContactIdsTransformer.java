package nl.dorrivik.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

final class ContactIdsTransformer implements RealmObjectSchema.Function {
    static final RealmObjectSchema.Function INSTANCE = new ContactIdsTransformer();

    @Override
    public final void apply(DynamicRealmObject obj) {
        // Each of the four fields must hold an integer; for example, Id 5 becomes "5" in new_key1.
        obj.setString("new_key1", String.valueOf(obj.getLong("Id")));
        obj.setString("new_key2", String.valueOf(obj.getLong("PhoneSmsId")));
        obj.setString("new_key3", String.valueOf(obj.getLong("PhoneVoideId")));
        obj.setString("new_key4", String.valueOf(obj.getLong("EmailAddressId")));
    }

    private ContactIdsTransformer() {
    }
}
