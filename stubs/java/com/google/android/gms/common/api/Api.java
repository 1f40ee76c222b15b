// Stand-in for Play services location (not used: the served AAR needs base, basement and tasks AARs with their R packages, and under Robolectric no Play services app is there to connect to): plain, connects at once and knows no location.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
        }
    }

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
