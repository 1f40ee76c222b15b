/*
 * Opens a per-name Realm database and, on construction, seeds two AtomicLong counters with the
 * largest stored id of bubble records and of grid item records, or 0 for an empty table.
 */
package nl.dorrivik.gridboard2;

import android.content.Context;

import io.realm.annotations.RealmModule;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.concurrent.atomic.AtomicLong;

import nl.dorrivik.gridboard2.model.BubbleModelData;
import nl.dorrivik.gridboard2.model.GridItemModelData;

public final class LauncherProvider {
    public AtomicLong firstMaxId;
    public AtomicLong secondMaxId;
    private long cachedId = -1;


    private String realmPrefix;
    private Context context;

    public LauncherProvider(Context context, String name) {
        realmPrefix = name;
        this.context = context;
        Realm rt = this.openRealm();
        // Counting first keeps max(), which yields null on an empty table, from being unboxed; ids
        // 3, 7 and 12 give 12.
        if (rt.where(BubbleModelData.class).count() > 0) {
            firstMaxId = new AtomicLong(rt.where(BubbleModelData.class).max("id").longValue());
        } else {
            firstMaxId = new AtomicLong(0);
        }
        if (rt.where(GridItemModelData.class).count() > 0) {
            secondMaxId = new AtomicLong(rt.where(GridItemModelData.class).max("id").longValue());
        } else {
            secondMaxId = new AtomicLong(0);
        }
        // The constructor closes its own instance; callers of openRealm must close theirs.
        rt.close();
    }

    public final Realm openRealm() {
        // A name of "main" opens main_gridboard.realm at schema version 1.
        RealmConfiguration.Builder configuration =
                new RealmConfiguration.Builder().name(realmPrefix + "_gridboard.realm")
                        .schemaVersion(1);

        // the schema may only be wiped on migration when no asset file is configured
        configuration.deleteRealmIfMigrationNeeded();

        return Realm.getInstance(configuration.modules(new MyLibraryModule()).build());
    }

    @RealmModule
    public class MyLibraryModule {
    }
}
