package nl.dorrivik.dorrivik.ui.scene.detail.conditions;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.action.TriggerActionWizardFragment;
import nl.dorrivik.data.models.Scene;
import nl.dorrivik.data.models.SceneAction;
import nl.dorrivik.data.models.TriggerCondition;

/**
 * Scene trigger Conditions.
 */
public final class SceneConditionsFragment extends TriggerActionWizardFragment<TriggerCondition, SceneAction, Scene>
{

}
