/*
 * Callback for the delete and duplicate menu items of SceneDetailFragment, each receiving the
 * presenter's current scene.
 */
package nl.dorrivik.dorrivik.ui.scene.detail.edit;

import nl.dorrivik.data.models.Scene;

public interface SceneDetailActionListener {
    void duplicate(final Scene scene);
    void delete(final Scene scene);
}
