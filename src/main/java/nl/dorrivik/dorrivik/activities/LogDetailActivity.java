/*
 * Shows the log detail layout, with nothing set up beyond onCreate, and returns null as its
 * required function.
 */
package nl.dorrivik.dorrivik.activities;

import android.os.Bundle;

import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

public class LogDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_log_detail);
    }

    @Override
    public final PermissionManager.Function getRequiredFunction() {
        return null;
    }
}
