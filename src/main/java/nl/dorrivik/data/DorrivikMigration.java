package nl.dorrivik.data;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Steps the schema up from the stored version one block at a time. Each block bumps oldVersion so
 * the next check sees it, so blocks must stay in ascending order.
 */
public final class DorrivikMigration implements RealmMigration {
    /**
     * Applies any changes to {@code realm} that have been defined since {@code oldVersion}.
     *
     * @param realm      the current Realm.
     * @param oldVersion The version of the current Realm.
     */
    @Override
    public final void a(DynamicRealm realm, long oldVersion) {
        RealmSchema schema = realm.g;
        if (oldVersion == 0) {
            // Add TYpe as temporary field, for transformation
            schema.a("Scene")
                    .a("tmp_type", String.class)
                    .a(IconTypeTransformer.INSTANCE)
                    .a("Icon").a("tmp_type", "Icon");
            oldVersion++;
        }
        if (oldVersion == 1) {
            // Add refId to logline, set to lang + Id
            schema.a("LogLine")
                    .a()
                    .a("refId", String.class)
                    .a(LocaleRefIdTransformer.INSTANCE)
                    .a("Locale", String.class)
                    .b("refId");
            oldVersion++;
        }
        if (oldVersion == 3) {
            // Add refId as primary key and hardware, device and customer ids to hardware property values
            schema.a("HardwarePropertyValue").a("refId", String.class, FieldAttribute.PRIMARY_KEY)
                    .a("hardwareId", String.class)
                    .a("deviceId", String.class)
                    .a("customerId", String.class);
            oldVersion++;
        }
        // Versions 4, 8, 9, 12 and 13 need no change here; these blocks only keep the chain
        // moving.
        if (oldVersion == 4) {
            oldVersion++;
        }
        if (oldVersion == 5) {
            // Change the LogLine Id to a string
            schema.a("LogLine")
                    .a("new_key", String.class)
                    .a(IdKeyTransformer.INSTANCE)
                    .a("Id").a("new_key", "Id");
            oldVersion++;
        }
        if (oldVersion == 6) {
            // Change the ContactList RotateDays to a string
            schema.a("ContactList")
                    .a("new_key", String.class)
                    .a(RotateDaysKeyTransformer.INSTANCE)
                    .a("RotateDays").a("new_key", "RotateDays");
            oldVersion++;
        }
        if (oldVersion == 7) {
            if (!schema.a("Note").c("CommentCount"))
                schema.a("Note").a("CommentCount", int.class);
            oldVersion++;
        }
        if (oldVersion == 8) {
            oldVersion++;
        }
        if (oldVersion == 9) {
            oldVersion++;
        }

        if (oldVersion == 10) {
            // Clear LifestyleReport
            realm.b();
            realm.a("LifestyleReport");
            realm.c();
            oldVersion++;
        }
        if (oldVersion == 11) {
            // Add HardwareName to Hardware
            if (!schema.a("Hardware").c("HardwareName"))
                schema.a("Hardware").a("HardwareName", String.class);
            oldVersion++;
        }
        if (oldVersion == 12) {
            oldVersion++;
        }
        if (oldVersion == 13) {
            oldVersion++;
        }
        // This last step does not bump oldVersion, so a step added after it must first add
        // oldVersion++ here.
        if (oldVersion == 14) {
            // Update contact model, PhoneSmsId, PhoneVoideId, EmailAddressId are now strings
            schema.a("Contact")
                    .a("new_key1", String.class)
                    .a("new_key2", String.class)
                    .a("new_key3", String.class)
                    .a("new_key4", String.class)
                    .a(ContactIdsTransformer.INSTANCE)
                    .a("Id").a("PhoneSmsId").a("PhoneVoideId").a("EmailAddressId")
                    .b("new_key1")
                    .a("new_key1", "Id")
                    .a("new_key2", "PhoneSmsId")
                    .a("new_key3", "PhoneVoiceId")
                    .a("new_key4", "EmailAddressId");


            // Update ContactList model, Ids are now strings
            schema.a("ContactList")
                    .a("new_key1", String.class)
                    .a(ContactListIdTransformer.INSTANCE)
                    .a("Id").b("new_key1").a("new_key1", "Id");

            // Update ServiceSettings model, ContactListId is now string
            schema.a("ServiceSettings")
                    .a("new_key1", String.class)
                    .a(ServiceSettingsTransformer.INSTANCE)
                    .a("ContactListId").a("new_key1", "ContactListId");
        }
    }

    /**
     * Any two instances compare equal. A constant hash code keeps equal objects' hashes equal, as
     * the contract requires.
     */
    @Override
    public final boolean equals(Object o) {
        return o instanceof DorrivikMigration;
    }

    @Override
    public final int hashCode() {
        return 37;
    }
}
