package nl.dorrivik.gridboard2;

/** The launcher's settings, shared by every launcher view. */
final class Settings2 {

    static int launcherIcon;
    static boolean foldersEnabled;
    private static boolean initialized;

    private Settings2() {
    }

    /** Sets the defaults once: no icon, no folders. */
    static synchronized void init() {
        if (initialized) {
            return;
        }
        launcherIcon = 0;
        foldersEnabled = false;
        initialized = true;
    }
}
