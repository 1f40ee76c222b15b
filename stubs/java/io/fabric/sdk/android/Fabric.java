// Stand-in for Fabric (not served): the kit registry the app starts once. Plain: keeps nothing, throws nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
