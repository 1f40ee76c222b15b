package nl.dorrivik.data;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

final class ContactIdsTransformer implements RealmObjectSchema.Function {
    static final RealmObjectSchema.Function INSTANCE = new ContactIdsTransformer();

    @Override
    public final void apply(DynamicRealmObject obj) {
        // Each of the four fields must hold an Integer; for example, Id 5 becomes "5" in new_key1.
        obj.a("new_key1", String.valueOf((int) obj.a("Id")));
        obj.a("new_key2", String.valueOf((int) obj.a("PhoneSmsId")));
        obj.a("new_key3", String.valueOf((int) obj.a("PhoneVoideId")));
        obj.a("new_key4", String.valueOf((int) obj.a("EmailAddressId")));
    }

    private ContactIdsTransformer() {
    }
}
