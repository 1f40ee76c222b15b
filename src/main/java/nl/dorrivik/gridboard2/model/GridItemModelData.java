package nl.dorrivik.gridboard2.model;

import io.realm.RealmObject;

/** A stored grid cell; ids are handed out from LauncherProvider's counter. */
public class GridItemModelData extends RealmObject {
    private long id;
}
