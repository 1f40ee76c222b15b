package nl.dorrivik.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

final class ContactIdsTransformer implements RealmObjectSchema.Function {
    static final RealmObjectSchema.Function INSTANCE = new ContactIdsTransformer();

    @Override
    public final void apply(DynamicRealmObject obj) {
        // Each of the four fields must hold an Integer; for example, Id 5 becomes "5" in new_key1.
        obj.setString("new_key1", String.valueOf((int) obj.get("Id")));
        obj.setString("new_key2", String.valueOf((int) obj.get("PhoneSmsId")));
        obj.setString("new_key3", String.valueOf((int) obj.get("PhoneVoideId")));
        obj.setString("new_key4", String.valueOf((int) obj.get("EmailAddressId")));
    }

    private ContactIdsTransformer() {
    }
}
