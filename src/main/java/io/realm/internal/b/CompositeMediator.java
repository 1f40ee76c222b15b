/*
 * Merges several Realm mediators into one by mapping each model class to the mediator that reports
 * it, built once in the constructor. Calls about a single class look up that mediator and forward
 * their arguments unchanged. Calls about the whole schema walk the mediators and either merge
 * their answers or require all of them to agree. A class that no mediator reports makes every
 * per-class call throw IllegalArgumentException.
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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mediator that combines the functionality of multiple mediators under one umbrella mediator.
 */
public final class CompositeMediator extends RealmProxyMediator {

    /**
     * Read-only after construction; each key is a model class and its value is the mediator that
     * answers for it.
     */
    private final Map<Class<? extends RealmModel>, RealmProxyMediator> mediatorsByClass;

    /**
     * When two mediators report the same class, the later argument wins because put overwrites: A
     * reporting {X, Y} and B reporting {Y, Z} give X to A, and Y and Z to B. No mediators at all
     * give an empty map.
     */
    public CompositeMediator(RealmProxyMediator... mediators) {
        Map<Class<? extends RealmModel>, RealmProxyMediator> mapping = new HashMap<>();
        for (RealmProxyMediator mediator : mediators) {
            Set<Class<? extends  RealmModel>> modelClasses = mediator.b();
            for (Class<? extends RealmModel> modelClass : modelClasses) {
                mapping.put(modelClass, mediator);
            }
        }
        mediatorsByClass = Collections.unmodifiableMap(mapping);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> a() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> combined = new HashMap<>();
        // A mediator appears here once per class it owns, so its map may be merged several times
        // with the same entries. A mediator that reports no classes has no entry and is never
        // asked.
        for (RealmProxyMediator mediator: mediatorsByClass.values()) {
            combined.putAll(mediator.a());
        }

        return combined;
    }

    @Override
    public ColumnInfo a(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        return getMediator(clazz).a(clazz, schemaInfo);
    }

    @Override
    protected String a(Class<? extends RealmModel> clazz) {
        return getMediator(clazz).b(clazz);
    }

    @Override
    public <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row,
            ColumnInfo columnInfo, boolean acceptDefaultValue,
            List<String> excludeFields) {
        return getMediator(clazz).a(clazz, baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
    }

    @Override
    public Set<Class<? extends RealmModel>> b() {
        // This is the key set of the unmodifiable map, so callers can read it but not change it.
        return mediatorsByClass.keySet();
    }

    /**
     * The object is routed by Util.getOriginalModelClass of its runtime class, not by
     * obj.getClass() itself, because the map is keyed by the classes the mediators report.
     */
    @Override
    public <E extends RealmModel> E a(Realm realm, E obj, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        //noinspection unchecked
        return (E) getMediator(Util.getOriginalModelClass(obj.getClass())).a(realm, obj, update, cache);
    }

    @Override
    public <E extends RealmModel> E a(E realmObject, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        //noinspection unchecked
        return (E) getMediator(Util.getOriginalModelClass(realmObject.getClass())).a(realmObject, maxDepth, cache);
    }

    @Override
    public boolean c() {
        // Returns true only when every mapped mediator returns true, and an empty map yields true.
        // A mediator that owns several classes is asked once per class.
        for (Map.Entry<Class<? extends RealmModel>, RealmProxyMediator> entry : mediatorsByClass.entrySet()) {
            if (!entry.getValue().c()){
                return false;
            }
        }
        return true;
    }

    /**
     * Lookup is by exact class, so a class outside the map fails here before any mediator sees the
     * call.
     */
    private RealmProxyMediator getMediator(Class<? extends RealmModel> clazz) {
        RealmProxyMediator mediator = mediatorsByClass.get(clazz);
        if (mediator == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return mediator;
    }

}
