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
    public final void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        if (oldVersion == 0) {
            // Add TYpe as temporary field, for transformation
            schema.get("Scene")
                    .addField("tmp_type", String.class)
                    .transform(IconTypeTransformer.INSTANCE)
                    .removeField("Icon").renameField("tmp_type", "Icon");
            oldVersion++;
        }
        if (oldVersion == 1) {
            // Add refId to logline, set to lang + Id
            schema.get("LogLine")
                    .removePrimaryKey()
                    .addField("refId", String.class)
                    .transform(LocaleRefIdTransformer.INSTANCE)
                    .addField("Locale", String.class)
                    .addPrimaryKey("refId");
            oldVersion++;
        }
        if (oldVersion == 2) {
            // Version 2 needs no change here; this block only keeps the chain moving.
            oldVersion++;
        }
        if (oldVersion == 3) {
            // Add refId as primary key and hardware, device and customer ids to hardware property values.
            // Stored values have none of these ids, so no unique key can be made for them: they are
            // cleared first (the gateway's next status stores them again under the new key).
            realm.delete("HardwarePropertyValue");
            schema.get("HardwarePropertyValue").addField("refId", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("hardwareId", String.class)
                    .addField("deviceId", String.class)
                    .addField("customerId", String.class);
            oldVersion++;
        }
        // Versions 4, 8, 9, 12 and 13 need no change here; these blocks only keep the chain
        // moving.
        if (oldVersion == 4) {
            oldVersion++;
        }
        if (oldVersion == 5) {
            // Change the LogLine Id to a string
            schema.get("LogLine")
                    .addField("new_key", String.class)
                    .transform(IdKeyTransformer.INSTANCE)
                    .removeField("Id").renameField("new_key", "Id");
            oldVersion++;
        }
        if (oldVersion == 6) {
            // Change the ContactList RotateDays to a string
            schema.get("ContactList")
                    .addField("new_key", String.class)
                    .transform(RotateDaysKeyTransformer.INSTANCE)
                    .removeField("RotateDays").renameField("new_key", "RotateDays");
            oldVersion++;
        }
        if (oldVersion == 7) {
            if (!schema.get("Note").hasField("CommentCount"))
                schema.get("Note").addField("CommentCount", int.class);
            oldVersion++;
        }
        if (oldVersion == 8) {
            oldVersion++;
        }
        if (oldVersion == 9) {
            oldVersion++;
        }

        if (oldVersion == 10) {
            // Clear LifestyleReport (the migration already runs inside a write transaction)
            realm.delete("LifestyleReport");
            oldVersion++;
        }
        if (oldVersion == 11) {
            // Add HardwareName to Hardware
            if (!schema.get("Hardware").hasField("HardwareName"))
                schema.get("Hardware").addField("HardwareName", String.class);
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
            schema.get("Contact")
                    .addField("new_key1", String.class)
                    .addField("new_key2", String.class)
                    .addField("new_key3", String.class)
                    .addField("new_key4", String.class)
                    .transform(ContactIdsTransformer.INSTANCE)
                    .removeField("Id").removeField("PhoneSmsId").removeField("PhoneVoideId").removeField("EmailAddressId")
                    .addPrimaryKey("new_key1")
                    .renameField("new_key1", "Id")
                    .renameField("new_key2", "PhoneSmsId")
                    .renameField("new_key3", "PhoneVoiceId")
                    .renameField("new_key4", "EmailAddressId");


            // Update ContactList model, Ids are now strings
            schema.get("ContactList")
                    .addField("new_key1", String.class)
                    .transform(ContactListIdTransformer.INSTANCE)
                    .removeField("Id").addPrimaryKey("new_key1").renameField("new_key1", "Id");

            // Update ServiceSettings model, ContactListId is now string
            schema.get("ServiceSettings")
                    .addField("new_key1", String.class)
                    .transform(ServiceSettingsTransformer.INSTANCE)
                    .removeField("ContactListId").renameField("new_key1", "ContactListId");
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
