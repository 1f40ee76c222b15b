package nl.dorrivik.dorrivik.activities.hardware;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.websocket.messages.AddHardwareMessage;
import nl.dorrivik.dorrivik.websocket.messages.UpdateConfigResultMessage;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * This Activity will be started when we need to add a new Hardware Device to the app.
 */
public class AddHardwareActivity extends BaseActivity {

    private String hardwareDefinitionId;

    @BindView(R.id.hardware_name_edit_text)
    EditText mHardwareName;

    @BindView(R.id.add_hardware_title)
    TextView mAddHardwareTitle;

    /**
     * Set after the first save, so repeated taps send only one AddHardwareMessage. It is never
     * reset, so a failed add needs a fresh activity.
     */
    private boolean saveRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hardware);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        this.hardwareDefinitionId = intent.getStringExtra("nl.dorrivik.dorrivik.activities.hardware.PARAM_HARDWARE_DEFINITION");

        // Without a definition ID, or with one the app does not know, there is nothing to add, so
        // the activity closes at once.
        if (TextUtils.isEmpty(hardwareDefinitionId)) {
            finish();
        } else {
            Dorrivik app = (Dorrivik)getApplicationContext();
            HardwareDefinition definition = app.getHardware().findDefinition(this.hardwareDefinitionId);

            if (definition == null) {
                finish();
            } else {
                // The title string is a format pattern that receives the definition name.
                mAddHardwareTitle.setText(String.format(getString(R.string.add_hardware_title), definition.getName()));
                this.setTitle(definition.getName());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (R.id.action_save == item.getItemId() && !saveRequested) {
            AddHardwareMessage addHardware = new AddHardwareMessage();
            addHardware.Data.HardwareDefinition = this.hardwareDefinitionId;
            // The name is sent as typed; an empty field is not rejected here.
            addHardware.Data.Name = mHardwareName.getText().toString();
            Dorrivik.sendMessage(addHardware);

            saveRequested = true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any UpdateConfigResultMessage closes the screen; its content is not checked.
     */
    @Subscribe
    public void onAddHardwareResult(UpdateConfigResultMessage msg) {
        finish();
    }
}
