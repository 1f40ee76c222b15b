package nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.Hardware;

/**
 * View model for one row. The adapter sets hardware before each bind, and it must not be null when
 * the icon is read or the row is clicked.
 */
public final class HardwareItemViewModel
    extends BasePresenter<HardwareItemListener> {

  private final Context  context;
  public        Hardware hardware;

  public final View.OnClickListener clickListener =
      new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // Reports the tap to the bound view, which is the view holder.
          HardwareItemViewModel.this.view.onItemSelected(hardware);
        }
      };

  public HardwareItemViewModel(Context context) {
    this.context = context;
  }

  /**
   * The hardware's own resource wins. Without one, the definition's inactive image is used.
   * Without a definition, resource id 0 is passed on.
   */
  public final Drawable getIcon() {
    // Rows always use the normal icon state.
    int state = IconHelper.IconState.NORMAL;
    String resource = hardware.getResource();
    // Requires the application context to be a Dorrivik instance.
    HardwareManager hardwareManager =
        ((Dorrivik) context.getApplicationContext()).getHardwareManager();
    int iconResource;
    if (resource == null || resource.isEmpty()) {
      // Fall back to the inactive image of the hardware definition
      HardwareDefinition definition = hardwareManager.getDefinition(hardware.getDefinition());
      if (definition == null) {
        iconResource = 0;
      } else {
        resource = definition.getClients().getInActiveImageResource();
        iconResource = IconHelper.getDrawableResource(context, resource, state);
      }
    } else {
      iconResource = IconHelper.getDrawableResource(context, resource, state);
    }
    return android.support.v4.content.ContextCompat.getDrawable(context, iconResource);
  }
}
