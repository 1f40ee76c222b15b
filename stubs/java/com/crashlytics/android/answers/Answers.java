// Stand-in for Crashlytics Answers (not served): plain, keeps nothing, throws nothing.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean> {
}
