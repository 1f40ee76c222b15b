/*
 * Routes Realm's per-class operations for 40 model classes to one short-named class paired with
 * each model. Those operations are schema description, column info, a string from c(), new
 * instances, copy-or-update and detached copies. Each dispatching method compares the incoming
 * Class with equals against the model classes, in the same order as the registration set, and
 * returns on the first match. An unmatched class ends in the exception from
 * getMissingClassException. The class set is built once when the class loads and is shared
 * read-only, and newInstance fills and clears the object context from BaseRealm around each
 * construction. The same model-to-class pairing repeats in the set, the map and all five chains,
 * so adding or removing a model means editing every one of them together.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class is package-private, so only code in the io.realm package can name it directly.
 * checkClass and getMissingClassException, used by the chains below, come from RealmProxyMediator.
 */
@RealmModule
class DorrivikModuleMediator extends RealmProxyMediator {

    /**
     * Holds exactly the 40 model classes listed below. It is filled once in the static initializer
     * and then wrapped unmodifiable, so getModelClasses can return this same instance on every
     * call without copying. A caller that tries to add or remove an element gets
     * UnsupportedOperationException.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // HashSet(40) backs onto a HashMap whose table rounds up to 64 buckets, with a resize
        // threshold of 48 (64 × 0.75). All 40 adds therefore fit without a rehash, and up to 8
        // more classes could be added before a single resize happens.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(40);
        // The order here matches the order of every if chain below, which keeps the lists easy to
        // compare side by side. Each class appears once, so a HashSet loses nothing. A class added
        // here but not to a chain would still reach the missing-class throw in that chain, because
        // dispatch never reads this set.
        modelClasses.add(nl.dorrivik.data.models.PermissionObject.class);
        modelClasses.add(nl.dorrivik.data.models.SceneAction.class);
        modelClasses.add(nl.dorrivik.data.models.Text.class);
        modelClasses.add(nl.dorrivik.data.models.AlarmObjectAlarms.class);
        modelClasses.add(nl.dorrivik.data.models.AppUser.class);
        modelClasses.add(nl.dorrivik.data.models.ContactRole.class);
        modelClasses.add(nl.dorrivik.data.models.AlarmObjectProms.class);
        modelClasses.add(nl.dorrivik.data.models.SosAlarm.class);
        modelClasses.add(nl.dorrivik.data.models.Appointment.class);
        modelClasses.add(nl.dorrivik.data.models.Contact.class);
        modelClasses.add(nl.dorrivik.data.models.ServiceSettings.class);
        modelClasses.add(nl.dorrivik.data.models.LogLine.class);
        modelClasses.add(nl.dorrivik.data.models.LifestyleReport.class);
        modelClasses.add(nl.dorrivik.data.models.LogDetail.class);
        modelClasses.add(nl.dorrivik.data.models.TriggerCondition.class);
        modelClasses.add(nl.dorrivik.data.models.User.class);
        modelClasses.add(nl.dorrivik.data.models.RealmString.class);
        modelClasses.add(nl.dorrivik.data.models.AlarmObject.class);
        modelClasses.add(nl.dorrivik.data.models.TriggerSchedule.class);
        modelClasses.add(nl.dorrivik.data.models.Scene.class);
        modelClasses.add(nl.dorrivik.data.models.Position.class);
        modelClasses.add(nl.dorrivik.data.models.Event.class);
        modelClasses.add(nl.dorrivik.data.models.customalarm.AlarmCondition.class);
        modelClasses.add(nl.dorrivik.data.models.customalarm.AlarmConditionSetting.class);
        modelClasses.add(nl.dorrivik.data.models.customalarm.Settings.class);
        modelClasses.add(nl.dorrivik.data.models.Note.class);
        modelClasses.add(nl.dorrivik.data.models.Comment.class);
        modelClasses.add(nl.dorrivik.data.models.ContactListMember.class);
        modelClasses.add(nl.dorrivik.data.models.Device.class);
        modelClasses.add(nl.dorrivik.data.models.Trigger.class);
        modelClasses.add(nl.dorrivik.data.models.ContactList.class);
        modelClasses.add(nl.dorrivik.data.models.ChangedValue.class);
        modelClasses.add(nl.dorrivik.data.models.Config.class);
        modelClasses.add(nl.dorrivik.data.models.TriggerAction.class);
        modelClasses.add(nl.dorrivik.data.models.Services.class);
        modelClasses.add(nl.dorrivik.data.models.Hardware.class);
        modelClasses.add(nl.dorrivik.data.models.HardwareActorProperty.class);
        modelClasses.add(nl.dorrivik.data.models.HardwareSensorProperty.class);
        modelClasses.add(nl.dorrivik.data.models.CustomAlarm.class);
        modelClasses.add(nl.dorrivik.data.models.HardwarePropertyValue.class);
        // The wrapper is a read-only view over modelClasses. That local reference goes out of
        // scope when the initializer ends, so no code keeps a handle that could change the set
        // afterwards.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, pairing each model class with the OsObjectSchemaInfo
     * returned by its paired class's b(). Because the map is fresh each time, a caller may change
     * it without affecting later calls. Every b() runs again on each call.
     */
    @Override
    public final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 40 gives 64 buckets and a threshold of 48, so the 40 puts below never trigger a
        // rehash.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<>(40);
        // Keys must be the same classes as in MODEL_CLASSES. A class listed there but missing here
        // gets no entry in the returned map. If a class were listed twice, HashMap.put would keep
        // only the later value without any error.
        map.put(nl.dorrivik.data.models.PermissionObject.class, bw.b());
        map.put(nl.dorrivik.data.models.SceneAction.class, cs.b());
        map.put(nl.dorrivik.data.models.Text.class, dh.b());
        map.put(nl.dorrivik.data.models.AlarmObjectAlarms.class, e.b());
        map.put(nl.dorrivik.data.models.AppUser.class, k.b());
        map.put(nl.dorrivik.data.models.ContactRole.class, ae.b());
        map.put(nl.dorrivik.data.models.AlarmObjectProms.class, g.b());
        map.put(nl.dorrivik.data.models.SosAlarm.class, de.b());
        map.put(nl.dorrivik.data.models.Appointment.class, m.b());
        map.put(nl.dorrivik.data.models.Contact.class, ac.b());
        map.put(nl.dorrivik.data.models.ServiceSettings.class, cx.b());
        map.put(nl.dorrivik.data.models.LogLine.class, bk.b());
        map.put(nl.dorrivik.data.models.LifestyleReport.class, bg.b());
        map.put(nl.dorrivik.data.models.LogDetail.class, bi.b());
        map.put(nl.dorrivik.data.models.TriggerCondition.class, dl.b());
        map.put(nl.dorrivik.data.models.User.class, dr.b());
        map.put(nl.dorrivik.data.models.RealmString.class, cq.b());
        map.put(nl.dorrivik.data.models.AlarmObject.class, i.b());
        map.put(nl.dorrivik.data.models.TriggerSchedule.class, dp.b());
        map.put(nl.dorrivik.data.models.Scene.class, cu.b());
        map.put(nl.dorrivik.data.models.Position.class, by.b());
        map.put(nl.dorrivik.data.models.Event.class, ao.b());
        map.put(nl.dorrivik.data.models.customalarm.AlarmCondition.class, a_2.b());
        map.put(nl.dorrivik.data.models.customalarm.AlarmConditionSetting.class, c_2.b());
        map.put(nl.dorrivik.data.models.customalarm.Settings.class, db.b());
        map.put(nl.dorrivik.data.models.Note.class, bq.b());
        map.put(nl.dorrivik.data.models.Comment.class, u.b());
        map.put(nl.dorrivik.data.models.ContactListMember.class, y.b());
        map.put(nl.dorrivik.data.models.Device.class, aj.b());
        map.put(nl.dorrivik.data.models.Trigger.class, dn.b());
        map.put(nl.dorrivik.data.models.ContactList.class, aa.b());
        map.put(nl.dorrivik.data.models.ChangedValue.class, s.b());
        map.put(nl.dorrivik.data.models.Config.class, w.b());
        map.put(nl.dorrivik.data.models.TriggerAction.class, dj.b());
        map.put(nl.dorrivik.data.models.Services.class, cz.b());
        map.put(nl.dorrivik.data.models.Hardware.class, aw.b());
        map.put(nl.dorrivik.data.models.HardwareActorProperty.class, as.b());
        map.put(nl.dorrivik.data.models.HardwareSensorProperty.class, ay.b());
        map.put(nl.dorrivik.data.models.CustomAlarm.class, ag.b());
        map.put(nl.dorrivik.data.models.HardwarePropertyValue.class, au.b());
        // The returned map holds 40 entries, one per model class, and nothing keeps a reference to
        // it after it is returned.
        return map;
    }

    /**
     * Returns the ColumnInfo that the paired class builds from schemaInfo through its
     * a(schemaInfo). Matching uses Class.equals, so only the exact model class hits a branch, and
     * any other class, including a subclass, falls through to the throw. The chain is linear:
     * PermissionObject is found after one comparison, HardwarePropertyValue only after 40.
     */
    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison, so its check applies even to classes that would
        // match a branch. What it accepts or rejects is decided in the base class, and anything it
        // lets through still has to match one of the branches below.
        checkClass(clazz);

        // Each model class has exactly one branch, so branch order changes only how many
        // comparisons run, never which result comes back. When adding a model, give it the same
        // paired class here as in the other four chains.
        if (clazz.equals(nl.dorrivik.data.models.PermissionObject.class)) {
            return bw.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.SceneAction.class)) {
            return cs.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Text.class)) {
            return dh.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObjectAlarms.class)) {
            return e.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.AppUser.class)) {
            return k.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactRole.class)) {
            return ae.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObjectProms.class)) {
            return g.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.SosAlarm.class)) {
            return de.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Appointment.class)) {
            return m.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Contact.class)) {
            return ac.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.ServiceSettings.class)) {
            return cx.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.LogLine.class)) {
            return bk.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.LifestyleReport.class)) {
            return bg.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.LogDetail.class)) {
            return bi.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerCondition.class)) {
            return dl.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.User.class)) {
            return dr.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.RealmString.class)) {
            return cq.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObject.class)) {
            return i.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerSchedule.class)) {
            return dp.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Scene.class)) {
            return cu.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Position.class)) {
            return by.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Event.class)) {
            return ao.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.AlarmCondition.class)) {
            return a_2.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.AlarmConditionSetting.class)) {
            return c_2.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.Settings.class)) {
            return db.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Note.class)) {
            return bq.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Comment.class)) {
            return u.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactListMember.class)) {
            return y.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Device.class)) {
            return aj.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Trigger.class)) {
            return dn.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactList.class)) {
            return aa.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.ChangedValue.class)) {
            return s.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Config.class)) {
            return w.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerAction.class)) {
            return dj.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Services.class)) {
            return cz.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.Hardware.class)) {
            return aw.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwareActorProperty.class)) {
            return as.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwareSensorProperty.class)) {
            return ay.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.CustomAlarm.class)) {
            return ag.a(schemaInfo);
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwarePropertyValue.class)) {
            return au.a(schemaInfo);
        }
        // Reached only when no branch matched. getMissingClassException supplies the exception
        // object and this line throws it, so the method never returns null for an unmatched class.
        throw getMissingClassException(clazz);
    }

    /**
     * Returns the String that the paired class's c() yields for clazz. It uses the same checkClass
     * guard, exact-match dispatch and final throw as createColumnInfo. The result depends only on
     * clazz, not on any Realm instance or schema passed in.
     */
    @Override
    public final String a(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Worked example: clazz equal to Text.class fails the PermissionObject and SceneAction
        // comparisons and returns dh.c() from the third branch.
        if (clazz.equals(nl.dorrivik.data.models.PermissionObject.class)) {
            return bw.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.SceneAction.class)) {
            return cs.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Text.class)) {
            return dh.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObjectAlarms.class)) {
            return e.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.AppUser.class)) {
            return k.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactRole.class)) {
            return ae.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObjectProms.class)) {
            return g.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.SosAlarm.class)) {
            return de.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Appointment.class)) {
            return m.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Contact.class)) {
            return ac.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.ServiceSettings.class)) {
            return cx.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.LogLine.class)) {
            return bk.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.LifestyleReport.class)) {
            return bg.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.LogDetail.class)) {
            return bi.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerCondition.class)) {
            return dl.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.User.class)) {
            return dr.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.RealmString.class)) {
            return cq.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObject.class)) {
            return i.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerSchedule.class)) {
            return dp.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Scene.class)) {
            return cu.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Position.class)) {
            return by.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Event.class)) {
            return ao.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.AlarmCondition.class)) {
            return a_2.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.AlarmConditionSetting.class)) {
            return c_2.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.Settings.class)) {
            return db.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Note.class)) {
            return bq.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Comment.class)) {
            return u.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactListMember.class)) {
            return y.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Device.class)) {
            return aj.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Trigger.class)) {
            return dn.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactList.class)) {
            return aa.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.ChangedValue.class)) {
            return s.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Config.class)) {
            return w.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerAction.class)) {
            return dj.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Services.class)) {
            return cz.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.Hardware.class)) {
            return aw.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwareActorProperty.class)) {
            return as.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwareSensorProperty.class)) {
            return ay.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.CustomAlarm.class)) {
            return ag.c();
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwarePropertyValue.class)) {
            return au.c();
        }
        // As in the other chains, falling off the end throws rather than returning a default
        // string, so callers never see null from this method.
        throw getMissingClassException(clazz);
    }

    /**
     * Creates an instance of the class paired with clazz while the BaseRealm object context holds
     * the realm, row, column info, default-value flag and excluded field names passed in. The
     * context is filled before the constructor runs and cleared afterwards, so anything a
     * constructor reads from it sees exactly these arguments. acceptDefaultValue and excludeFields
     * are used here only to fill that context.
     */
    @SuppressWarnings("cast")
    @Override
    public final <E extends RealmModel> E newInstance(Class<E> clazz,
                                           Object baseRealm,
                                           Row row,
                                           ColumnInfo columnInfo,
                                           boolean acceptDefaultValue,
                                           List<String> excludeFields) {
        // Obtained before the try so the finally block can refer to it. This call itself is
        // outside the try, so if it throws, clear is not reached.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast here, and a value that is not a BaseRealm
            // throws ClassCastException. Because this is inside the try, the finally block still
            // runs. The context is set before checkClass, so a class that checkClass rejects still
            // fills and then clears it.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs only after the context is filled. If it throws, the clear in the finally block
            // is the only step that follows.
            checkClass(clazz);

            // clazz.cast turns the new object into E with a run-time check, which avoids an
            // unchecked cast. If the created object were not an instance of clazz, it would throw
            // ClassCastException rather than return a wrongly typed value.
            if (clazz.equals(nl.dorrivik.data.models.PermissionObject.class)) {
                return clazz.cast(new bw());
            }
            if (clazz.equals(nl.dorrivik.data.models.SceneAction.class)) {
                return clazz.cast(new cs());
            }
            if (clazz.equals(nl.dorrivik.data.models.Text.class)) {
                return clazz.cast(new dh());
            }
            if (clazz.equals(nl.dorrivik.data.models.AlarmObjectAlarms.class)) {
                return clazz.cast(new e());
            }
            if (clazz.equals(nl.dorrivik.data.models.AppUser.class)) {
                return clazz.cast(new k());
            }
            if (clazz.equals(nl.dorrivik.data.models.ContactRole.class)) {
                return clazz.cast(new ae());
            }
            if (clazz.equals(nl.dorrivik.data.models.AlarmObjectProms.class)) {
                return clazz.cast(new g());
            }
            if (clazz.equals(nl.dorrivik.data.models.SosAlarm.class)) {
                return clazz.cast(new de());
            }
            if (clazz.equals(nl.dorrivik.data.models.Appointment.class)) {
                return clazz.cast(new m());
            }
            if (clazz.equals(nl.dorrivik.data.models.Contact.class)) {
                return clazz.cast(new ac());
            }
            if (clazz.equals(nl.dorrivik.data.models.ServiceSettings.class)) {
                return clazz.cast(new cx());
            }
            if (clazz.equals(nl.dorrivik.data.models.LogLine.class)) {
                return clazz.cast(new bk());
            }
            if (clazz.equals(nl.dorrivik.data.models.LifestyleReport.class)) {
                return clazz.cast(new bg());
            }
            if (clazz.equals(nl.dorrivik.data.models.LogDetail.class)) {
                return clazz.cast(new bi());
            }
            if (clazz.equals(nl.dorrivik.data.models.TriggerCondition.class)) {
                return clazz.cast(new dl());
            }
            if (clazz.equals(nl.dorrivik.data.models.User.class)) {
                return clazz.cast(new dr());
            }
            if (clazz.equals(nl.dorrivik.data.models.RealmString.class)) {
                return clazz.cast(new cq());
            }
            if (clazz.equals(nl.dorrivik.data.models.AlarmObject.class)) {
                return clazz.cast(new i());
            }
            if (clazz.equals(nl.dorrivik.data.models.TriggerSchedule.class)) {
                return clazz.cast(new dp());
            }
            if (clazz.equals(nl.dorrivik.data.models.Scene.class)) {
                return clazz.cast(new cu());
            }
            if (clazz.equals(nl.dorrivik.data.models.Position.class)) {
                return clazz.cast(new by());
            }
            if (clazz.equals(nl.dorrivik.data.models.Event.class)) {
                return clazz.cast(new ao());
            }
            if (clazz.equals(nl.dorrivik.data.models.customalarm.AlarmCondition.class)) {
                return clazz.cast(new a_2());
            }
            if (clazz.equals(nl.dorrivik.data.models.customalarm.AlarmConditionSetting.class)) {
                return clazz.cast(new c_2());
            }
            if (clazz.equals(nl.dorrivik.data.models.customalarm.Settings.class)) {
                return clazz.cast(new db());
            }
            if (clazz.equals(nl.dorrivik.data.models.Note.class)) {
                return clazz.cast(new bq());
            }
            if (clazz.equals(nl.dorrivik.data.models.Comment.class)) {
                return clazz.cast(new u());
            }
            if (clazz.equals(nl.dorrivik.data.models.ContactListMember.class)) {
                return clazz.cast(new y());
            }
            if (clazz.equals(nl.dorrivik.data.models.Device.class)) {
                return clazz.cast(new aj());
            }
            if (clazz.equals(nl.dorrivik.data.models.Trigger.class)) {
                return clazz.cast(new dn());
            }
            if (clazz.equals(nl.dorrivik.data.models.ContactList.class)) {
                return clazz.cast(new aa());
            }
            if (clazz.equals(nl.dorrivik.data.models.ChangedValue.class)) {
                return clazz.cast(new s());
            }
            if (clazz.equals(nl.dorrivik.data.models.Config.class)) {
                return clazz.cast(new w());
            }
            if (clazz.equals(nl.dorrivik.data.models.TriggerAction.class)) {
                return clazz.cast(new dj());
            }
            if (clazz.equals(nl.dorrivik.data.models.Services.class)) {
                return clazz.cast(new cz());
            }
            if (clazz.equals(nl.dorrivik.data.models.Hardware.class)) {
                return clazz.cast(new aw());
            }
            if (clazz.equals(nl.dorrivik.data.models.HardwareActorProperty.class)) {
                return clazz.cast(new as());
            }
            if (clazz.equals(nl.dorrivik.data.models.HardwareSensorProperty.class)) {
                return clazz.cast(new ay());
            }
            if (clazz.equals(nl.dorrivik.data.models.CustomAlarm.class)) {
                return clazz.cast(new ag());
            }
            if (clazz.equals(nl.dorrivik.data.models.HardwarePropertyValue.class)) {
                return clazz.cast(new au());
            }
            // Thrown inside the try, so the context is cleared before this exception leaves the
            // method.
            throw getMissingClassException(clazz);
        } finally {
            // Runs on every exit path: a normal return, the missing-class throw, a failing cast or
            // a failing constructor. Values from this call are therefore not left in the context
            // for the next instance built through it.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set of 40 classes, the same instance on every call, with no
     * copying.
     */
    @Override
    public final Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands obj to the paired class's a(realm, obj, …, cache) once its model class is worked out,
     * and returns whatever that returns. A null obj throws NullPointerException at getClass.
     * Neither this method nor createDetachedCopy calls checkClass, so an unknown class is stopped
     * only by the final throw. cache is passed through unchanged to whichever branch runs.
     */
    @SuppressWarnings({"cast", "unchecked"})
    @Override
    public final <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
                                            Map<RealmModel,RealmObjectProxy> cache) {
        // Managed objects are proxies that subclass the model class.
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Worked example: a Contact proxy yields Contact.class from getSuperclass, while an
        // unmanaged Contact yields Contact.class directly. Both reach the tenth branch and call
        // ac.a with update. Only one level of superclass is checked, so a deeper subclass would
        // not match.
        if (clazz.equals(nl.dorrivik.data.models.PermissionObject.class)) {
            return clazz.cast(bw.a(realm, (nl.dorrivik.data.models.PermissionObject) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.SceneAction.class)) {
            return clazz.cast(cs.a(realm, (nl.dorrivik.data.models.SceneAction) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Text.class)) {
            // Text is one of 12 classes whose call takes no update argument. The others are
            // AppUser, AlarmObjectProms, SosAlarm, ServiceSettings, LogDetail, RealmString,
            // TriggerSchedule, Event, AlarmConditionSetting, Settings and ChangedValue. For these
            // 12 the update flag has no effect here.
            return clazz.cast(dh.a(realm, (nl.dorrivik.data.models.Text) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObjectAlarms.class)) {
            return clazz.cast(e.a(realm, (nl.dorrivik.data.models.AlarmObjectAlarms) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.AppUser.class)) {
            return clazz.cast(k.a(realm, (nl.dorrivik.data.models.AppUser) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactRole.class)) {
            return clazz.cast(ae.a(realm, (nl.dorrivik.data.models.ContactRole) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObjectProms.class)) {
            return clazz.cast(g.a(realm, (nl.dorrivik.data.models.AlarmObjectProms) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.SosAlarm.class)) {
            return clazz.cast(de.a(realm, (nl.dorrivik.data.models.SosAlarm) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Appointment.class)) {
            return clazz.cast(m.a(realm, (nl.dorrivik.data.models.Appointment) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Contact.class)) {
            return clazz.cast(ac.a(realm, (nl.dorrivik.data.models.Contact) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.ServiceSettings.class)) {
            return clazz.cast(cx.a(realm, (nl.dorrivik.data.models.ServiceSettings) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.LogLine.class)) {
            return clazz.cast(bk.a(realm, (nl.dorrivik.data.models.LogLine) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.LifestyleReport.class)) {
            return clazz.cast(bg.a(realm, (nl.dorrivik.data.models.LifestyleReport) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.LogDetail.class)) {
            return clazz.cast(bi.a(realm, (nl.dorrivik.data.models.LogDetail) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerCondition.class)) {
            return clazz.cast(dl.a(realm, (nl.dorrivik.data.models.TriggerCondition) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.User.class)) {
            return clazz.cast(dr.a(realm, (nl.dorrivik.data.models.User) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.RealmString.class)) {
            return clazz.cast(cq.a(realm, (nl.dorrivik.data.models.RealmString) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObject.class)) {
            return clazz.cast(i.a(realm, (nl.dorrivik.data.models.AlarmObject) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerSchedule.class)) {
            return clazz.cast(dp.a(realm, (nl.dorrivik.data.models.TriggerSchedule) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Scene.class)) {
            return clazz.cast(cu.a(realm, (nl.dorrivik.data.models.Scene) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Position.class)) {
            return clazz.cast(by.a(realm, (nl.dorrivik.data.models.Position) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Event.class)) {
            return clazz.cast(ao.a(realm, (nl.dorrivik.data.models.Event) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.AlarmCondition.class)) {
            return clazz.cast(a_2.a(realm, (nl.dorrivik.data.models.customalarm.AlarmCondition) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.AlarmConditionSetting.class)) {
            return clazz.cast(c_2.a(realm, (nl.dorrivik.data.models.customalarm.AlarmConditionSetting) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.Settings.class)) {
            return clazz.cast(db.a(realm, (nl.dorrivik.data.models.customalarm.Settings) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Note.class)) {
            return clazz.cast(bq.a(realm, (nl.dorrivik.data.models.Note) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Comment.class)) {
            return clazz.cast(u.a(realm, (nl.dorrivik.data.models.Comment) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactListMember.class)) {
            return clazz.cast(y.a(realm, (nl.dorrivik.data.models.ContactListMember) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Device.class)) {
            return clazz.cast(aj.a(realm, (nl.dorrivik.data.models.Device) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Trigger.class)) {
            return clazz.cast(dn.a(realm, (nl.dorrivik.data.models.Trigger) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactList.class)) {
            return clazz.cast(aa.a(realm, (nl.dorrivik.data.models.ContactList) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.ChangedValue.class)) {
            return clazz.cast(s.a(realm, (nl.dorrivik.data.models.ChangedValue) obj, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Config.class)) {
            return clazz.cast(w.a(realm, (nl.dorrivik.data.models.Config) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerAction.class)) {
            return clazz.cast(dj.a(realm, (nl.dorrivik.data.models.TriggerAction) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Services.class)) {
            return clazz.cast(cz.a(realm, (nl.dorrivik.data.models.Services) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Hardware.class)) {
            return clazz.cast(aw.a(realm, (nl.dorrivik.data.models.Hardware) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwareActorProperty.class)) {
            return clazz.cast(as.a(realm, (nl.dorrivik.data.models.HardwareActorProperty) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwareSensorProperty.class)) {
            return clazz.cast(ay.a(realm, (nl.dorrivik.data.models.HardwareSensorProperty) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.CustomAlarm.class)) {
            return clazz.cast(ag.a(realm, (nl.dorrivik.data.models.CustomAlarm) obj, update, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwarePropertyValue.class)) {
            return clazz.cast(au.a(realm, (nl.dorrivik.data.models.HardwarePropertyValue) obj, update, cache));
        }
        // Also reached when obj is a RealmObjectProxy whose direct superclass is not one of the 40
        // model classes, because only that single superclass is examined.
        throw getMissingClassException(clazz);
    }

    /**
     * Produces a copy of realmObject through the paired class, passing maxDepth and cache through
     * unchanged. The class is always read with getSuperclass, so realmObject is expected to be an
     * instance of a direct subclass of a model class, such as the proxies described in
     * copyOrUpdate. An object whose class is the model class itself yields that model's
     * superclass, which matches a branch only if the superclass is itself a model class.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast to Class<E> is unchecked, which the method's SuppressWarnings covers. The
        // run-time type check is done by clazz.cast on each returned copy.
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Two call shapes occur. For 26 classes, the paired class receives a literal 0 before
        // maxDepth. The other 14 receive maxDepth alone: AlarmObjectAlarms, AppUser, ContactRole,
        // AlarmObjectProms, SosAlarm, Appointment, LogLine, LifestyleReport, User, Position,
        // Event, Note, ContactList and Config.
        if (clazz.equals(nl.dorrivik.data.models.PermissionObject.class)) {
            return clazz.cast(bw.a((nl.dorrivik.data.models.PermissionObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.SceneAction.class)) {
            return clazz.cast(cs.a((nl.dorrivik.data.models.SceneAction) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Text.class)) {
            return clazz.cast(dh.a((nl.dorrivik.data.models.Text) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObjectAlarms.class)) {
            // Worked example with maxDepth 3: an AlarmObjectAlarms proxy leads to e.a(obj, 3,
            // cache), while a PermissionObject proxy leads to bw.a(obj, 0, 3, cache). The value
            // the caller passed is never changed on the way through.
            return clazz.cast(e.a((nl.dorrivik.data.models.AlarmObjectAlarms) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.AppUser.class)) {
            return clazz.cast(k.a((nl.dorrivik.data.models.AppUser) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactRole.class)) {
            return clazz.cast(ae.a((nl.dorrivik.data.models.ContactRole) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObjectProms.class)) {
            return clazz.cast(g.a((nl.dorrivik.data.models.AlarmObjectProms) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.SosAlarm.class)) {
            return clazz.cast(de.a((nl.dorrivik.data.models.SosAlarm) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Appointment.class)) {
            return clazz.cast(m.a((nl.dorrivik.data.models.Appointment) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Contact.class)) {
            return clazz.cast(ac.a((nl.dorrivik.data.models.Contact) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.ServiceSettings.class)) {
            return clazz.cast(cx.a((nl.dorrivik.data.models.ServiceSettings) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.LogLine.class)) {
            return clazz.cast(bk.a((nl.dorrivik.data.models.LogLine) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.LifestyleReport.class)) {
            return clazz.cast(bg.a((nl.dorrivik.data.models.LifestyleReport) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.LogDetail.class)) {
            return clazz.cast(bi.a((nl.dorrivik.data.models.LogDetail) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerCondition.class)) {
            return clazz.cast(dl.a((nl.dorrivik.data.models.TriggerCondition) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.User.class)) {
            return clazz.cast(dr.a((nl.dorrivik.data.models.User) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.RealmString.class)) {
            return clazz.cast(cq.a((nl.dorrivik.data.models.RealmString) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.AlarmObject.class)) {
            return clazz.cast(i.a((nl.dorrivik.data.models.AlarmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerSchedule.class)) {
            return clazz.cast(dp.a((nl.dorrivik.data.models.TriggerSchedule) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Scene.class)) {
            return clazz.cast(cu.a((nl.dorrivik.data.models.Scene) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Position.class)) {
            return clazz.cast(by.a((nl.dorrivik.data.models.Position) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Event.class)) {
            return clazz.cast(ao.a((nl.dorrivik.data.models.Event) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.AlarmCondition.class)) {
            return clazz.cast(a_2.a((nl.dorrivik.data.models.customalarm.AlarmCondition) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.AlarmConditionSetting.class)) {
            return clazz.cast(c_2.a((nl.dorrivik.data.models.customalarm.AlarmConditionSetting) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.customalarm.Settings.class)) {
            return clazz.cast(db.a((nl.dorrivik.data.models.customalarm.Settings) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Note.class)) {
            return clazz.cast(bq.a((nl.dorrivik.data.models.Note) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Comment.class)) {
            return clazz.cast(u.a((nl.dorrivik.data.models.Comment) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactListMember.class)) {
            return clazz.cast(y.a((nl.dorrivik.data.models.ContactListMember) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Device.class)) {
            return clazz.cast(aj.a((nl.dorrivik.data.models.Device) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Trigger.class)) {
            return clazz.cast(dn.a((nl.dorrivik.data.models.Trigger) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.ContactList.class)) {
            return clazz.cast(aa.a((nl.dorrivik.data.models.ContactList) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.ChangedValue.class)) {
            return clazz.cast(s.a((nl.dorrivik.data.models.ChangedValue) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Config.class)) {
            return clazz.cast(w.a((nl.dorrivik.data.models.Config) realmObject, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.TriggerAction.class)) {
            return clazz.cast(dj.a((nl.dorrivik.data.models.TriggerAction) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Services.class)) {
            return clazz.cast(cz.a((nl.dorrivik.data.models.Services) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.Hardware.class)) {
            return clazz.cast(aw.a((nl.dorrivik.data.models.Hardware) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwareActorProperty.class)) {
            return clazz.cast(as.a((nl.dorrivik.data.models.HardwareActorProperty) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwareSensorProperty.class)) {
            return clazz.cast(ay.a((nl.dorrivik.data.models.HardwareSensorProperty) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.CustomAlarm.class)) {
            return clazz.cast(ag.a((nl.dorrivik.data.models.CustomAlarm) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(nl.dorrivik.data.models.HardwarePropertyValue.class)) {
            return clazz.cast(au.a((nl.dorrivik.data.models.HardwarePropertyValue) realmObject, 0, maxDepth, cache));
        }
        // No checkClass guard precedes this chain, so this throw is the only rejection of an
        // unknown class. The exception is built from the superclass taken above, not from
        // realmObject's own class.
        throw getMissingClassException(clazz);
    }

    /**
     * Always returns the constant true. The result does not depend on any argument, field or call
     * order in this class.
     */
    @Override
    public final boolean transformerApplied() {
        return true;
    }
}
