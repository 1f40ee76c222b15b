package nl.dorrivik.gridboard2;

import android.content.Context;

import io.realm.annotations.RealmModule;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.concurrent.atomic.AtomicLong;

import nl.dorrivik.gridboard2.model.BubbleModelData;
import nl.dorrivik.gridboard2.model.GridItemModelData;

/**
 * Holds two id counters seeded from stored data. They are atomic so they can be advanced from
 * several threads.
 */
public final class LauncherProvider {
    public AtomicLong firstMaxId;
    public AtomicLong secondMaxId;
    private long cachedId = -1;


    private String realmPrefix;
    private Context context;

    public LauncherProvider(Context context, String name) {
        realmPrefix = name;
        this.context = context;
        // The instance is closed once both counters are seeded.
        Realm rt = this.openRealm();
        if (rt.b(BubbleModelData.class).e() > 0) {
            // A counter starts at 0 when its table check fails.
            firstMaxId = new AtomicLong(rt.b(BubbleModelData.class).b("id").longValue());
        } else {
            firstMaxId = new AtomicLong(0);
        }
        if (rt.b(GridItemModelData.class).e() > 0) {
            secondMaxId = new AtomicLong(rt.b(GridItemModelData.class).b("id").longValue());
        } else {
            secondMaxId = new AtomicLong(0);
        }
        rt.close();
    }

    public final Realm openRealm() {
        // The file name is prefixed by name, e.g. "main" gives "main_gridboard.realm". Each call
        // opens a new instance, which the caller must close.
        RealmConfiguration.Builder configuration =
                new RealmConfiguration.Builder().a(realmPrefix + "_gridboard.realm")
                        .a(1);

        // the schema may only be wiped on migration when no asset file is configured
        if (configuration.b != null && configuration.b.length() != 0) {
            throw new IllegalStateException("Realm cannot clear its schema when previously configured to use an asset file by calling assetFile().");
        }
        // This is set only after the asset-file check passes.
        configuration.e = true;

        return Realm.a(configuration.a(new MyLibraryModule()).b());
    }

    @RealmModule
    public class MyLibraryModule {
    }
}
