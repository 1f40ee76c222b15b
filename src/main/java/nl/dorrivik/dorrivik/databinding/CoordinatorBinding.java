package nl.dorrivik.dorrivik.databinding;

import android.view.View;

public abstract class CoordinatorBinding extends android.b.n {
  protected CoordinatorBinding(android.b.e _bindingComponent, View _root) {
    // Passes 0, and CoordinatorBindingImpl handles no local field id at all.
    super(_bindingComponent, _root, 0);
  }
}
