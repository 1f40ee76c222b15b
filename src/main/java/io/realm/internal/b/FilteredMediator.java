/*
 * Restricts one wrapped mediator to a set of allowed model classes. The constructor keeps only the
 * allowed classes that the wrapped mediator also reports. Every per-class call checks membership
 * in that set, throws IllegalArgumentException for anything outside it, and otherwise forwards its
 * arguments unchanged. The schema map is the wrapped mediator's map with all other classes
 * removed.
 */
package io.realm.internal.b;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mediator that only allows a subset of the Realm classes.
 */
public final class FilteredMediator extends RealmProxyMediator {

    /**
     * Holds the intersection of the requested classes and the wrapped mediator's classes, and is
     * read-only after construction.
     */
    private final Set<Class<? extends RealmModel>> allowedClasses;
    private final RealmProxyMediator mediator;

    public FilteredMediator(RealmProxyMediator mediator,
            Collection<Class<? extends RealmModel>> allowedClasses) {
        this.mediator = mediator;
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>();
        // With a null mediator the set stays empty, so every per-class check fails.
        if (mediator != null) {
            Set<Class<? extends RealmModel>> availableClass = mediator.b();
            // Classes the wrapped mediator does not report are dropped without error: allowing {X,
            // W} over a mediator reporting {X, Y} keeps only {X}. Duplicates collapse into one
            // entry.
            for (Class<? extends RealmModel> allowedClass : allowedClasses) {
                if (availableClass.contains(allowedClass)) {
                    modelClasses.add(allowedClass);
                }
            }
        }
        this.allowedClasses = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> a() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        // Builds a fresh map on each call, keeping only the entries whose class passed the
        // constructor's filter.
        for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry :
                mediator.a().entrySet()) {
            if (allowedClasses.contains(entry.getKey())) {
                infoMap.put(entry.getKey(), entry.getValue());
            }
        }
        return infoMap;
    }

    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        validateClass(clazz);
        return mediator.a(clazz, schemaInfo);
    }

    @Override
    protected String a(Class<? extends RealmModel> clazz) {
        validateClass(clazz);
        return mediator.b(clazz);
    }

    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row,
            ColumnInfo columnInfo, boolean acceptDefaultValue,
            List<String> excludeFields) {
        validateClass(clazz);
        return mediator.a(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public Set<Class<? extends RealmModel>> b() {
        // Returns the same unmodifiable set every time, so callers cannot widen the filter through
        // it.
        return allowedClasses;
    }

    @Override
    public <E extends RealmModel> E a(Realm realm, E obj, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // The check uses the original model class from Util.getOriginalModelClass, while the
        // object itself is forwarded as given.
        validateClass(Util.getOriginalModelClass(obj.getClass()));
        return mediator.a(realm, obj, update, cache);
    }

    @Override
    public <E extends RealmModel> E a(E realmObject, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        validateClass(Util.getOriginalModelClass(realmObject.getClass()));
        return mediator.a(realmObject, maxDepth, cache);
    }

    @Override
    public boolean c() {
        // A null mediator counts as true, since there is nothing to ask.
        if (mediator == null) {
            return true;
        } else {
            return mediator.c();
        }
    }

    /**
     * Tests exact class membership. The message matches the one CompositeMediator uses, so both
     * wrappers report an unknown class the same way.
     */
    private void validateClass(Class<? extends RealmModel> clazz) {
        if (!allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }
}
