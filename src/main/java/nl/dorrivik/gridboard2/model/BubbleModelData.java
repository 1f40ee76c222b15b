package nl.dorrivik.gridboard2.model;

import io.realm.RealmObject;

/** A stored launcher item; ids are handed out from LauncherProvider's counter. */
public class BubbleModelData extends RealmObject {
    private long id;
}
