// Stand-in for Realm (not served): field attribute of RealmObjectSchema.addField.
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
