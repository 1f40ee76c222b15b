/*
 * Shows a list with two rows, change password and change address, next to the profile fragment
 * placed in the layout. Each row tap is routed to the matching fragment handler, so a list tap
 * runs the same permission check and validation step as the fragment's own buttons.
 */
package nl.dorrivik.dorrivik.activities.profile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.malert.mobile.R;

public class ProfileActivity extends BaseActivity {


  private ProfileFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile);

    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    // Without the list view the method returns before the fragment is looked up, so fragment stays
    // null and no adapter is attached.
    if (recyclerView == null) return;
    fragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    List<String> titles = new ArrayList<>();
    titles.add(getString(R.string.profile_change_password));
    titles.add(getString(R.string.profile_change_address));
    ProfileAdapter adapter = new ProfileAdapter(titles);
    // Row positions follow the order of titles: 0 is the password row and 1 is the address row,
    // which onItemClick relies on.
    adapter.itemClickListener = itemClickListener;
    recyclerView.setAdapter(adapter);
  }

  private final ProfileAdapter.OnItemClickListener itemClickListener = new ProfileAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(int position) {
      if (position == 0) {
        // Null is passed as the view because neither fragment handler reads it. Their permission
        // checks and the validation step still run.
        fragment.changePassword(null);
      } else {
        fragment.onClick(null);
      }
    }
  };
}
