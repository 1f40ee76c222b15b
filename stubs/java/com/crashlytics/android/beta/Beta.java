// Stand-in for Crashlytics Beta (not served): plain, keeps nothing, throws nothing.
package com.crashlytics.android.beta;

import io.fabric.sdk.android.Kit;

public class Beta extends Kit<Boolean> {
}
