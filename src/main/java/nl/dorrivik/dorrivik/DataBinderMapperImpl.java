/*
 * Resolves Android data-binding layout resource ids and root-view tags into binding objects for
 * the app's screens and list items. A static table turns each supported R.layout id into a small
 * index from 1 to 79. getDataBinder looks up that index, reads the root view's tag and builds the
 * binding class whose tag string matches exactly, so one layout can yield different classes for
 * its default and sw720dp folders. getLayoutId works the other way, from a tag string back to the
 * R.layout id. The table is filled once in the static initializer before any method can run, and
 * no method writes to it afterward.
 */
package nl.dorrivik.dorrivik;

import android.databinding.DataBindingComponent;
import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.databinding.ActionDetailBinding2;
import nl.dorrivik.dorrivik.databinding.ActionDetailBindingImpl;
import nl.dorrivik.dorrivik.databinding.ActionOverviewBinding2;
import nl.dorrivik.dorrivik.databinding.ActionOverviewBindingImpl;
import nl.dorrivik.dorrivik.databinding.AppointmentDetailBindingImpl;
import nl.dorrivik.dorrivik.databinding.AppointmentOverviewBinding2;
import nl.dorrivik.dorrivik.databinding.AppointmentOverviewContentBinding;
import nl.dorrivik.dorrivik.databinding.AppointmentOverviewEmptyBinding;
import nl.dorrivik.dorrivik.databinding.CalendarBindingImpl;
import nl.dorrivik.dorrivik.databinding.CalendarListBindingImpl;
import nl.dorrivik.dorrivik.databinding.CareWizardBinding2;
import nl.dorrivik.dorrivik.databinding.CareWizardContentBinding;
import nl.dorrivik.dorrivik.databinding.ComfortOverviewBindingImpl;
import nl.dorrivik.dorrivik.databinding.ComfortOverviewBindingImpl2;
import nl.dorrivik.dorrivik.databinding.ComfortWizardBinding2;
import nl.dorrivik.dorrivik.databinding.ComfortWizardContentBinding;
import nl.dorrivik.dorrivik.databinding.ConditionDetailBinding2;
import nl.dorrivik.dorrivik.databinding.ConditionDetailBindingImpl;
import nl.dorrivik.dorrivik.databinding.ConditionOverviewBinding2;
import nl.dorrivik.dorrivik.databinding.ConditionOverviewBindingImpl;
import nl.dorrivik.dorrivik.databinding.ContentLoaderBinding;
import nl.dorrivik.dorrivik.databinding.CaptchaBinding;
import nl.dorrivik.dorrivik.databinding.CalendarFragmentBinding;
import nl.dorrivik.dorrivik.databinding.CoordinatorLayoutBinding;
import nl.dorrivik.dorrivik.databinding.CoordinatorToolbarBinding;
import nl.dorrivik.dorrivik.databinding.CoordinatorToolbarWrapperBinding;
import nl.dorrivik.dorrivik.databinding.CareOverviewBinding2;
import nl.dorrivik.dorrivik.databinding.DeveloperFragmentBinding;
import nl.dorrivik.dorrivik.databinding.GeneralWizardBinding;
import nl.dorrivik.dorrivik.databinding.HardwareSelectorBinding;
import nl.dorrivik.dorrivik.databinding.HardwareStatusItemBinding;
import nl.dorrivik.dorrivik.databinding.IconSelectorBindingImpl;
import nl.dorrivik.dorrivik.databinding.IconSelectorItemBindingImpl;
import nl.dorrivik.dorrivik.databinding.ListItemAppointmentBindingImpl;
import nl.dorrivik.dorrivik.databinding.ListItemAppointmentNoButtonBindingImpl;
import nl.dorrivik.dorrivik.databinding.ListItemCheckboxBindingImpl;
import nl.dorrivik.dorrivik.databinding.ListItemContactRoleBindingImpl;
import nl.dorrivik.dorrivik.databinding.ListItemHardwareBindingImpl;
import nl.dorrivik.dorrivik.databinding.LoaderContentBinding;
import nl.dorrivik.dorrivik.databinding.NoTriggersFoundBindingImpl;
import nl.dorrivik.dorrivik.databinding.NoTriggersItemBinding;
import nl.dorrivik.dorrivik.databinding.NoteItemBinding;
import nl.dorrivik.dorrivik.databinding.NoteItemBindingImpl;
import nl.dorrivik.dorrivik.databinding.OverviewBinding;
import nl.dorrivik.dorrivik.databinding.OverviewFrameBinding;
import nl.dorrivik.dorrivik.databinding.OverviewIconsBinding;
import nl.dorrivik.dorrivik.databinding.ProfileBindingImpl;
import nl.dorrivik.dorrivik.databinding.ProfileContentBindingImpl;
import nl.dorrivik.dorrivik.databinding.ProfileEditBindingImpl;
import nl.dorrivik.dorrivik.databinding.RecyclerBindingImpl;
import nl.dorrivik.dorrivik.databinding.RoleSelectorBindingImpl;
import nl.dorrivik.dorrivik.databinding.SceneDetailBinding;
import nl.dorrivik.dorrivik.databinding.SceneItemBindingImpl;
import nl.dorrivik.dorrivik.databinding.SceneItemBindingSimpleImpl;
import nl.dorrivik.dorrivik.databinding.ScheduleBinding;
import nl.dorrivik.dorrivik.databinding.SecureOverviewBinding;
import nl.dorrivik.dorrivik.databinding.SecureOverviewBinding2;
import nl.dorrivik.dorrivik.databinding.SecureWizardBindingImpl;
import nl.dorrivik.dorrivik.databinding.SecureWizardContentBinding;
import nl.dorrivik.dorrivik.databinding.StartWizardBinding;
import nl.dorrivik.dorrivik.databinding.TimeTriggerBindingImpl;
import nl.dorrivik.dorrivik.databinding.TimerBinding;
import nl.dorrivik.dorrivik.databinding.ToolbarBindingImpl;
import nl.dorrivik.dorrivik.databinding.ToolbarHostBinding;
import nl.dorrivik.dorrivik.databinding.ToolbarLayoutBinding;
import nl.dorrivik.dorrivik.databinding.ToolbarLayoutBindingImpl;
import nl.dorrivik.dorrivik.databinding.ToolbarPanelBinding;
import nl.dorrivik.dorrivik.databinding.ToolbarViewBinding;
import nl.dorrivik.dorrivik.databinding.TriggerDetailBinding;
import nl.dorrivik.dorrivik.databinding.TriggerItemBindingImpl;
import nl.dorrivik.dorrivik.databinding.TriggerListBinding;
import nl.dorrivik.dorrivik.databinding.TriggerListDetailBinding;
import nl.dorrivik.dorrivik.databinding.TriggerOverviewBinding2;
import nl.dorrivik.dorrivik.databinding.TriggerOverviewBindingImpl;
import nl.dorrivik.dorrivik.databinding.TriggerOverviewDetailBinding;
import nl.dorrivik.dorrivik.databinding.TriggerOverviewItemBinding;
import nl.dorrivik.dorrivik.databinding.TriggerOverviewItemBindingImpl;
import nl.dorrivik.dorrivik.databinding.TriggerScheduleBinding;
import nl.dorrivik.dorrivik.databinding.TriggerWizardDetailBinding;
import nl.dorrivik.dorrivik.databinding.TriggerWizardItemBinding;
import nl.dorrivik.dorrivik.databinding.WizardBindingImpl;
import nl.dorrivik.dorrivik.databinding.WizardCareBindingImpl;
import nl.dorrivik.dorrivik.databinding.WizardComfortBindingImpl;
import nl.dorrivik.dorrivik.databinding.WizardGeneralBinding;
import nl.dorrivik.dorrivik.databinding.WizardGeneralBinding2;
import nl.dorrivik.dorrivik.databinding.WizardGeneralBindingImpl;
import nl.dorrivik.dorrivik.databinding.WizardSecureBindingImpl;
import nl.malert.mobile.R;

/**
 * Overrides the three lookups of the library's DataBinderMapper. The class is final and keeps no
 * instance fields, so each call's result depends only on its arguments and the static layoutIds
 * table.
 */
public final class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each bound layout resource to the index switched on in getDataBinder
  private static final SparseIntArray layoutIds = new SparseIntArray(79);

  static {
    // Keys are R.layout ids and values are the case labels in getDataBinder. The values start at 1
    // because SparseIntArray.get returns 0 for a missing key, which lets 0 mean "not a bound
    // layout". For example, getDataBinder called with R.layout.activity_trigger_action_detail
    // reads 1 here and enters case 1.
    layoutIds.put(R.layout.activity_trigger_action_detail, 1);
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts has no effect on lookups; only the key-to-index pairs matter.
    layoutIds.put(R.layout.activity_trigger_condition, 2);
    layoutIds.put(R.layout.fragment_secure_trigger_overview, 3);
    // One of the eight layouts that also have an sw720dp tag. Its single index 4 covers both
    // variants because getDataBinder chooses between them from the view's tag, not from the layout
    // id.
    layoutIds.put(R.layout.list_item_appointment, 4);
    layoutIds.put(R.layout.activity_edit_address, 5);
    layoutIds.put(R.layout.fragment_trigger_wizard_condition, 6);
    layoutIds.put(R.layout.activity_trigger_action, 7);
    // Also has a default and an sw720dp tag; index 8 leads to a case that tests both strings.
    layoutIds.put(R.layout.fragment_appointment_overview, 8);
    layoutIds.put(R.layout.activity_care_trigger_overview, 9);
    layoutIds.put(R.layout.content_trigger_wizard_care, 10);
    layoutIds.put(R.layout.list_item_care_trigger, 11);
    layoutIds.put(R.layout.activity_appointment_overview, 12);
    layoutIds.put(R.layout.list_item_note, 13);
    layoutIds.put(R.layout.trigger_schedule_list_item, 14);
    layoutIds.put(R.layout.list_item_icon_selector, 15);
    layoutIds.put(R.layout.list_item_hardware_property, 16);
    layoutIds.put(R.layout.fragment_trigger_frequency, 17);
    layoutIds.put(R.layout.content_loader, 18);
    layoutIds.put(R.layout.activity_loader, 19);
    layoutIds.put(R.layout.list_item_checkbox, 20);
    layoutIds.put(R.layout.activity_trigger_wizard_comfort, 21);
    layoutIds.put(R.layout.fragment_trigger_wizard_secure, 22);
    layoutIds.put(R.layout.fragment_trigger_condition, 23);
    layoutIds.put(R.layout.fragment_appointment_detail, 24);
    layoutIds.put(R.layout.fragment_time_selector, 25);
    layoutIds.put(R.layout.fragment_trigger_overview_list, 26);
    layoutIds.put(R.layout.list_item_secure_trigger, 27);
    layoutIds.put(R.layout.activity_trigger_overview2, 28);
    layoutIds.put(R.layout.content_trigger_wizard_comfort, 29);
    layoutIds.put(R.layout.fragment_scene_tablet_overview, 30);
    layoutIds.put(R.layout.fragment_trigger_wizard_schedule, 31);
    layoutIds.put(R.layout.activity_scene_detail, 32);
    layoutIds.put(R.layout.activity_secure_trigger_overview, 33);
    layoutIds.put(R.layout.fragment_schedule, 34);
    layoutIds.put(R.layout.fragment_trigger_wizard_overview, 35);
    layoutIds.put(R.layout.activity_notes_overview, 36);
    layoutIds.put(R.layout.activity_time_selector, 37);
    layoutIds.put(R.layout.activity_appointment_detail, 38);
    layoutIds.put(R.layout.list_item_trigger, 39);
    // Another layout with two tags; index 40 serves both the default and the sw720dp view.
    layoutIds.put(R.layout.list_item_hardware, 40);
    layoutIds.put(R.layout.content_appointment_overview, 41);
    layoutIds.put(R.layout.fragment_trigger_action_detail, 42);
    layoutIds.put(R.layout.fragment_appointment_no_appointment, 43);
    layoutIds.put(R.layout.fragment_notes_overview, 44);
    layoutIds.put(R.layout.fragment_trigger_overview2, 45);
    // Index 46 serves both list_item_scene variants; getLayoutId maps both of their tags back to
    // this same key.
    layoutIds.put(R.layout.list_item_scene, 46);
    layoutIds.put(R.layout.fragment_care_trigger_overview, 47);
    layoutIds.put(R.layout.activity_schedule, 48);
    layoutIds.put(R.layout.fragment_hardware_selector, 49);
    layoutIds.put(R.layout.list_item_contact_role, 50);
    layoutIds.put(R.layout.fragment_trigger_wizard, 51);
    layoutIds.put(R.layout.fragment_trigger_wizard_comfort, 52);
    layoutIds.put(R.layout.fragment_trigger_overview_no_triggers, 53);
    layoutIds.put(R.layout.fragment_trigger_action, 54);
    layoutIds.put(R.layout.activity_trigger_wizard_secure, 55);
    layoutIds.put(R.layout.activity_edit_password, 56);
    layoutIds.put(R.layout.activity_icon_selector_activity, 57);
    // fragment_profile has two tags as well, so case 58 tests the sw720dp string first and then
    // the default one.
    layoutIds.put(R.layout.fragment_profile, 58);
    layoutIds.put(R.layout.fragment_notes_no_notes, 59);
    layoutIds.put(R.layout.activity_trigger_condition_detail, 60);
    layoutIds.put(R.layout.fragment_scene_detail2, 61);
    layoutIds.put(R.layout.activity_trigger_wizard, 62);
    layoutIds.put(R.layout.fragment_trigger_condition_detail, 63);
    layoutIds.put(R.layout.fragment_role_selector, 64);
    layoutIds.put(R.layout.fragment_profile_edit, 65);
    layoutIds.put(R.layout.activity_trigger_overview3, 66);
    // Index 67 is the last of the two-tag layouts; its case tests the default tag before the
    // sw720dp tag.
    layoutIds.put(R.layout.fragment_scene_overview, 67);
    layoutIds.put(R.layout.activity_role_selector, 68);
    layoutIds.put(R.layout.list_item_trigger_property, 69);
    layoutIds.put(R.layout.fragment_trigger_wizard_action, 70);
    layoutIds.put(R.layout.activity_trigger_wizard_care, 71);
    layoutIds.put(R.layout.fragment_trigger_wizard_care, 72);
    layoutIds.put(R.layout.fragment_edit_password, 73);
    layoutIds.put(R.layout.fragment_developer2, 74);
    layoutIds.put(R.layout.activity_scene_overview, 75);
    layoutIds.put(R.layout.fragment_visibility_selector, 76);
    layoutIds.put(R.layout.dialog_fragment_icon_selector, 77);
    layoutIds.put(R.layout.content_trigger_wizard_secure, 78);
    // Last of 79 entries, the same count passed as the initial capacity, so the array is filled
    // without growing. Adding a layout needs a put with the next index, 80, a matching case in
    // getDataBinder and tag cases in getLayoutId. A put whose index had no case would pass the > 0
    // check, fall out of the switch and return null.
    layoutIds.put(R.layout.activity_visibility_selector, 79);
  }

  /**
   * Builds the binding for a single inflated root view. It returns null when layoutId is not in
   * the table, throws RuntimeException when the view has no tag, and throws
   * IllegalArgumentException when the tag matches none of the strings for that layout. Otherwise
   * it constructs exactly one binding, passing the component and view unchanged to the binding's
   * constructor.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // layoutIds.get yields 0 for any id that was never put, such as a layout without binding
    // markup. That 0 fails the next test and leads straight to the final return null, without
    // reading the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so an untagged view inflated from an unbound
      // layout does not raise an error here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag on its root cannot be matched to a binding class. The method
        // fails fast instead of returning null, which it reserves for layout ids missing from the
        // table.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts with a sw720dp variant get a separate binding class per variant
      switch(localizedLayoutId) {
        // Each test puts the string literal first, so a tag that is not a String simply fails
        // equals and reaches the throw. Each tag string is the layout folder, a slash, the layout
        // name and the suffix _0, matched whole and case-sensitively.
        case  1:
          if ("layout/activity_trigger_action_detail_0".equals(tag)) {
            return new ActionDetailBindingImpl(component, view);
          }
          // The message names the layout and appends the tag by string concatenation, which uses
          // its toString. For example, a view tagged "layout/activity_trigger_condition_0" passed
          // with this layout id yields "The tag for activity_trigger_action_detail is invalid.
          // Received: layout/activity_trigger_condition_0".
          throw new IllegalArgumentException("The tag for activity_trigger_action_detail is invalid. Received: " + tag);
        case  2:
          if ("layout/activity_trigger_condition_0".equals(tag)) {
            return new ConditionOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_condition is invalid. Received: " + tag);
        case  3:
          if ("layout/fragment_secure_trigger_overview_0".equals(tag)) {
            return new SecureOverviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_secure_trigger_overview is invalid. Received: " + tag);
        // Two tags are accepted here. The sw720dp tag is tested first and gives
        // ListItemAppointmentNoButtonBindingImpl, and the plain tag gives
        // ListItemAppointmentBindingImpl. One tag cannot equal both strings, so the order of the
        // tests does not change the result.
        case  4:
          if ("layout-sw720dp/list_item_appointment_0".equals(tag)) {
            return new ListItemAppointmentNoButtonBindingImpl(component, view);
          }
          if ("layout/list_item_appointment_0".equals(tag)) {
            return new ListItemAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_appointment is invalid. Received: " + tag);
        // The binding class for each layout is set only by its case here; the result's type name
        // is not derived from the layout name. To change the class, edit both this constructor
        // call and its import.
        case  5:
          if ("layout/activity_edit_address_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_address is invalid. Received: " + tag);
        case  6:
          if ("layout/fragment_trigger_wizard_condition_0".equals(tag)) {
            return new GeneralWizardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_wizard_condition is invalid. Received: " + tag);
        case  7:
          if ("layout/activity_trigger_action_0".equals(tag)) {
            return new ActionOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_action is invalid. Received: " + tag);
        // Here the default tag is tested before the sw720dp one, the reverse of case 4. Either
        // order gives the same result because the tags are distinct: the default folder yields
        // CalendarBindingImpl and sw720dp yields CalendarListBindingImpl.
        case  8:
          if ("layout/fragment_appointment_overview_0".equals(tag)) {
            return new CalendarBindingImpl(component, view);
          }
          if ("layout-sw720dp/fragment_appointment_overview_0".equals(tag)) {
            return new CalendarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appointment_overview is invalid. Received: " + tag);
        case  9:
          if ("layout/activity_care_trigger_overview_0".equals(tag)) {
            return new ToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_care_trigger_overview is invalid. Received: " + tag);
        // The care wizard has three bound layouts, at indices 10, 71 and 72, each built into its
        // own binding class. A view tagged for one of them fails the tag test in the others' cases
        // and throws.
        case  10:
          if ("layout/content_trigger_wizard_care_0".equals(tag)) {
            return new CareWizardContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_trigger_wizard_care is invalid. Received: " + tag);
        case  11:
          if ("layout/list_item_care_trigger_0".equals(tag)) {
            return new TriggerOverviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_care_trigger is invalid. Received: " + tag);
        case  12:
          if ("layout/activity_appointment_overview_0".equals(tag)) {
            return new AppointmentOverviewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_appointment_overview is invalid. Received: " + tag);
        case  13:
          if ("layout/list_item_note_0".equals(tag)) {
            return new NoteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_note is invalid. Received: " + tag);
        case  14:
          if ("layout/trigger_schedule_list_item_0".equals(tag)) {
            return new TriggerWizardDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for trigger_schedule_list_item is invalid. Received: " + tag);
        case  15:
          if ("layout/list_item_icon_selector_0".equals(tag)) {
            return new IconSelectorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_icon_selector is invalid. Received: " + tag);
        case  16:
          if ("layout/list_item_hardware_property_0".equals(tag)) {
            return new TriggerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_hardware_property is invalid. Received: " + tag);
        case  17:
          if ("layout/fragment_trigger_frequency_0".equals(tag)) {
            return new WizardGeneralBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_frequency is invalid. Received: " + tag);
        // content_loader (index 18) and activity_loader (index 19) are separate layouts with
        // separate bindings; each case accepts only its own tag.
        case  18:
          if ("layout/content_loader_0".equals(tag)) {
            return new LoaderContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_loader is invalid. Received: " + tag);
        case  19:
          if ("layout/activity_loader_0".equals(tag)) {
            return new ContentLoaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loader is invalid. Received: " + tag);
        case  20:
          if ("layout/list_item_checkbox_0".equals(tag)) {
            return new ListItemCheckboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_checkbox is invalid. Received: " + tag);
        case  21:
          if ("layout/activity_trigger_wizard_comfort_0".equals(tag)) {
            return new WizardComfortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_wizard_comfort is invalid. Received: " + tag);
        case  22:
          if ("layout/fragment_trigger_wizard_secure_0".equals(tag)) {
            return new SecureWizardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_wizard_secure is invalid. Received: " + tag);
        // fragment_trigger_condition gets ConditionOverviewBinding2, while
        // activity_trigger_condition in case 2 gets ConditionOverviewBindingImpl; the two cases
        // never share a tag.
        case  23:
          if ("layout/fragment_trigger_condition_0".equals(tag)) {
            return new ConditionOverviewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_condition is invalid. Received: " + tag);
        case  24:
          if ("layout/fragment_appointment_detail_0".equals(tag)) {
            return new AppointmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appointment_detail is invalid. Received: " + tag);
        case  25:
          if ("layout/fragment_time_selector_0".equals(tag)) {
            return new TimerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_time_selector is invalid. Received: " + tag);
        case  26:
          if ("layout/fragment_trigger_overview_list_0".equals(tag)) {
            return new TriggerOverviewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_overview_list is invalid. Received: " + tag);
        case  27:
          if ("layout/list_item_secure_trigger_0".equals(tag)) {
            return new TriggerOverviewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_secure_trigger is invalid. Received: " + tag);
        // activity_trigger_overview2 builds ComfortOverviewBindingImpl, and
        // fragment_trigger_wizard_overview in case 35 builds ComfortOverviewBindingImpl2; they are
        // two distinct classes for two distinct layouts.
        case  28:
          if ("layout/activity_trigger_overview2_0".equals(tag)) {
            return new ComfortOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_overview2 is invalid. Received: " + tag);
        case  29:
          if ("layout/content_trigger_wizard_comfort_0".equals(tag)) {
            return new ComfortWizardContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_trigger_wizard_comfort is invalid. Received: " + tag);
        case  30:
          if ("layout/fragment_scene_tablet_overview_0".equals(tag)) {
            return new TriggerDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scene_tablet_overview is invalid. Received: " + tag);
        case  31:
          if ("layout/fragment_trigger_wizard_schedule_0".equals(tag)) {
            return new WizardGeneralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_wizard_schedule is invalid. Received: " + tag);
        case  32:
          if ("layout/activity_scene_detail_0".equals(tag)) {
            return new ToolbarViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scene_detail is invalid. Received: " + tag);
        case  33:
          if ("layout/activity_secure_trigger_overview_0".equals(tag)) {
            return new SecureOverviewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_secure_trigger_overview is invalid. Received: " + tag);
        case  34:
          if ("layout/fragment_schedule_0".equals(tag)) {
            return new TriggerScheduleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule is invalid. Received: " + tag);
        case  35:
          if ("layout/fragment_trigger_wizard_overview_0".equals(tag)) {
            return new ComfortOverviewBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_wizard_overview is invalid. Received: " + tag);
        case  36:
          if ("layout/activity_notes_overview_0".equals(tag)) {
            return new ToolbarHostBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notes_overview is invalid. Received: " + tag);
        case  37:
          if ("layout/activity_time_selector_0".equals(tag)) {
            return new TimeTriggerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_time_selector is invalid. Received: " + tag);
        case  38:
          if ("layout/activity_appointment_detail_0".equals(tag)) {
            return new CoordinatorToolbarWrapperBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_appointment_detail is invalid. Received: " + tag);
        case  39:
          if ("layout/list_item_trigger_0".equals(tag)) {
            return new TriggerOverviewDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trigger is invalid. Received: " + tag);
        // The sw720dp tag is checked first and gives HardwareStatusItemBinding; the default tag
        // gives ListItemHardwareBindingImpl.
        case  40:
          if ("layout-sw720dp/list_item_hardware_0".equals(tag)) {
            return new HardwareStatusItemBinding(component, view);
          }
          if ("layout/list_item_hardware_0".equals(tag)) {
            return new ListItemHardwareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_hardware is invalid. Received: " + tag);
        // The default tag yields AppointmentOverviewEmptyBinding and the sw720dp tag yields
        // AppointmentOverviewContentBinding, so the same layout id can produce either type
        // depending only on which folder's file was inflated.
        case  41:
          if ("layout/content_appointment_overview_0".equals(tag)) {
            return new AppointmentOverviewEmptyBinding(component, view);
          }
          if ("layout-sw720dp/content_appointment_overview_0".equals(tag)) {
            return new AppointmentOverviewContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_appointment_overview is invalid. Received: " + tag);
        case  42:
          if ("layout/fragment_trigger_action_detail_0".equals(tag)) {
            return new ActionDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_action_detail is invalid. Received: " + tag);
        case  43:
          if ("layout/fragment_appointment_no_appointment_0".equals(tag)) {
            return new NoTriggersFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appointment_no_appointment is invalid. Received: " + tag);
        case  44:
          if ("layout/fragment_notes_overview_0".equals(tag)) {
            return new CalendarFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notes_overview is invalid. Received: " + tag);
        // The default folder gives OverviewIconsBinding and sw720dp gives OverviewFrameBinding. A
        // tag from another layout, even another overview, still reaches the throw.
        case  45:
          if ("layout/fragment_trigger_overview2_0".equals(tag)) {
            return new OverviewIconsBinding(component, view);
          }
          if ("layout-sw720dp/fragment_trigger_overview2_0".equals(tag)) {
            return new OverviewFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_overview2 is invalid. Received: " + tag);
        // The sw720dp tag gives SceneItemBindingSimpleImpl and the default tag gives
        // SceneItemBindingImpl; getLayoutId sends both tags back to R.layout.list_item_scene.
        case  46:
          if ("layout-sw720dp/list_item_scene_0".equals(tag)) {
            return new SceneItemBindingSimpleImpl(component, view);
          }
          if ("layout/list_item_scene_0".equals(tag)) {
            return new SceneItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_scene is invalid. Received: " + tag);
        case  47:
          if ("layout/fragment_care_trigger_overview_0".equals(tag)) {
            return new CareOverviewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_care_trigger_overview is invalid. Received: " + tag);
        case  48:
          if ("layout/activity_schedule_0".equals(tag)) {
            return new ScheduleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_schedule is invalid. Received: " + tag);
        case  49:
          if ("layout/fragment_hardware_selector_0".equals(tag)) {
            return new HardwareSelectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hardware_selector is invalid. Received: " + tag);
        case  50:
          if ("layout/list_item_contact_role_0".equals(tag)) {
            return new ListItemContactRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_contact_role is invalid. Received: " + tag);
        case  51:
          if ("layout/fragment_trigger_wizard_0".equals(tag)) {
            return new StartWizardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_wizard is invalid. Received: " + tag);
        case  52:
          if ("layout/fragment_trigger_wizard_comfort_0".equals(tag)) {
            return new ComfortWizardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_wizard_comfort is invalid. Received: " + tag);
        case  53:
          if ("layout/fragment_trigger_overview_no_triggers_0".equals(tag)) {
            return new NoTriggersItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_overview_no_triggers is invalid. Received: " + tag);
        case  54:
          if ("layout/fragment_trigger_action_0".equals(tag)) {
            return new ActionOverviewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_action is invalid. Received: " + tag);
        case  55:
          if ("layout/activity_trigger_wizard_secure_0".equals(tag)) {
            return new WizardSecureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_wizard_secure is invalid. Received: " + tag);
        case  56:
          if ("layout/activity_edit_password_0".equals(tag)) {
            return new ToolbarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_password is invalid. Received: " + tag);
        case  57:
          if ("layout/activity_icon_selector_activity_0".equals(tag)) {
            return new CoordinatorLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_icon_selector_activity is invalid. Received: " + tag);
        // The sw720dp tag gives ProfileContentBindingImpl and the default tag gives
        // ProfileBindingImpl.
        case  58:
          if ("layout-sw720dp/fragment_profile_0".equals(tag)) {
            return new ProfileContentBindingImpl(component, view);
          }
          if ("layout/fragment_profile_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        case  59:
          if ("layout/fragment_notes_no_notes_0".equals(tag)) {
            return new NoteItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notes_no_notes is invalid. Received: " + tag);
        case  60:
          if ("layout/activity_trigger_condition_detail_0".equals(tag)) {
            return new ConditionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_condition_detail is invalid. Received: " + tag);
        case  61:
          if ("layout/fragment_scene_detail2_0".equals(tag)) {
            return new SceneDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scene_detail2 is invalid. Received: " + tag);
        case  62:
          if ("layout/activity_trigger_wizard_0".equals(tag)) {
            return new WizardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_wizard is invalid. Received: " + tag);
        case  63:
          if ("layout/fragment_trigger_condition_detail_0".equals(tag)) {
            return new ConditionDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_condition_detail is invalid. Received: " + tag);
        case  64:
          if ("layout/fragment_role_selector_0".equals(tag)) {
            return new RoleSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_role_selector is invalid. Received: " + tag);
        case  65:
          if ("layout/fragment_profile_edit_0".equals(tag)) {
            return new ProfileEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
        case  66:
          if ("layout/activity_trigger_overview3_0".equals(tag)) {
            return new TriggerOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_overview3 is invalid. Received: " + tag);
        // The default tag gives TriggerListBinding and the sw720dp tag gives
        // TriggerListDetailBinding.
        case  67:
          if ("layout/fragment_scene_overview_0".equals(tag)) {
            return new TriggerListBinding(component, view);
          }
          if ("layout-sw720dp/fragment_scene_overview_0".equals(tag)) {
            return new TriggerListDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scene_overview is invalid. Received: " + tag);
        case  68:
          if ("layout/activity_role_selector_0".equals(tag)) {
            return new ToolbarPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_role_selector is invalid. Received: " + tag);
        case  69:
          if ("layout/list_item_trigger_property_0".equals(tag)) {
            return new TriggerWizardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trigger_property is invalid. Received: " + tag);
        case  70:
          if ("layout/fragment_trigger_wizard_action_0".equals(tag)) {
            return new WizardGeneralBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_wizard_action is invalid. Received: " + tag);
        case  71:
          if ("layout/activity_trigger_wizard_care_0".equals(tag)) {
            return new WizardCareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_wizard_care is invalid. Received: " + tag);
        case  72:
          if ("layout/fragment_trigger_wizard_care_0".equals(tag)) {
            return new CareWizardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trigger_wizard_care is invalid. Received: " + tag);
        case  73:
          if ("layout/fragment_edit_password_0".equals(tag)) {
            return new CaptchaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_password is invalid. Received: " + tag);
        case  74:
          if ("layout/fragment_developer2_0".equals(tag)) {
            return new DeveloperFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_developer2 is invalid. Received: " + tag);
        case  75:
          if ("layout/activity_scene_overview_0".equals(tag)) {
            return new OverviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scene_overview is invalid. Received: " + tag);
        case  76:
          if ("layout/fragment_visibility_selector_0".equals(tag)) {
            return new RecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_visibility_selector is invalid. Received: " + tag);
        case  77:
          if ("layout/dialog_fragment_icon_selector_0".equals(tag)) {
            return new IconSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_icon_selector is invalid. Received: " + tag);
        case  78:
          if ("layout/content_trigger_wizard_secure_0".equals(tag)) {
            return new SecureWizardContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_trigger_wizard_secure is invalid. Received: " + tag);
        // The final case. Every case from 1 to 79 either returns a new binding or throws, so no
        // stored index leaves the switch normally.
        case  79:
          if ("layout/activity_visibility_selector_0".equals(tag)) {
            return new CoordinatorToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_visibility_selector is invalid. Received: " + tag);
      }
    }
    // Reached only when the lookup gave 0, meaning layoutId was never put in the table, for
    // example an id of a layout without binding markup.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. It returns null for a null or empty
   * array and checks only the tag of views[0]. An untagged first view of a known layout throws
   * RuntimeException; for any other input the method returns null, because no branch here
   * constructs a binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view overload; 0 marks a layout id that was never put.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is inspected; later views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rule as the single-view overload: a known layout must carry a tag on its first root
        // view.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for all inputs that
    // pass the checks.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. Both folder variants of a layout map
   * to the same id, and a null or unknown tag yields 0, the same "not found" value the layoutIds
   * table uses.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so null is screened out first and
    // mapped to 0.
    if (tag == null) {
      return 0;
    }
    // A String switch compares hash codes and then equals, so tags must match exactly. For
    // example, "layout/list_item_scene_0 " with a trailing space matches no case and falls through
    // to return 0.
    switch(tag) {
      // Both list_item_scene tags return the same id, so this method cannot tell the variants
      // apart. getDataBinder, given that id and the view, reads the tag again to choose between
      // the two scene item bindings.
      case "layout-sw720dp/list_item_scene_0": {
        return R.layout.list_item_scene;
      }
      case "layout/list_item_scene_0": {
        return R.layout.list_item_scene;
      }
      case "layout/fragment_trigger_overview_no_triggers_0": {
        return R.layout.fragment_trigger_overview_no_triggers;
      }
      case "layout/fragment_trigger_wizard_0": {
        return R.layout.fragment_trigger_wizard;
      }
      // Paired with the sw720dp case further down; both return
      // R.layout.fragment_appointment_overview.
      case "layout/fragment_appointment_overview_0": {
        return R.layout.fragment_appointment_overview;
      }
      case "layout/activity_secure_trigger_overview_0": {
        return R.layout.activity_secure_trigger_overview;
      }
      case "layout/fragment_notes_no_notes_0": {
        return R.layout.fragment_notes_no_notes;
      }
      case "layout/activity_icon_selector_activity_0": {
        return R.layout.activity_icon_selector_activity;
      }
      case "layout/fragment_trigger_wizard_schedule_0": {
        return R.layout.fragment_trigger_wizard_schedule;
      }
      case "layout/fragment_visibility_selector_0": {
        return R.layout.fragment_visibility_selector;
      }
      case "layout/fragment_trigger_condition_detail_0": {
        return R.layout.fragment_trigger_condition_detail;
      }
      case "layout/activity_trigger_condition_0": {
        return R.layout.activity_trigger_condition;
      }
      case "layout/list_item_icon_selector_0": {
        return R.layout.list_item_icon_selector;
      }
      case "layout/activity_trigger_wizard_care_0": {
        return R.layout.activity_trigger_wizard_care;
      }
      case "layout/activity_trigger_action_detail_0": {
        return R.layout.activity_trigger_action_detail;
      }
      case "layout/list_item_trigger_0": {
        return R.layout.list_item_trigger;
      }
      case "layout/activity_appointment_detail_0": {
        return R.layout.activity_appointment_detail;
      }
      case "layout/list_item_contact_role_0": {
        return R.layout.list_item_contact_role;
      }
      case "layout/activity_scene_overview_0": {
        return R.layout.activity_scene_overview;
      }
      case "layout/activity_schedule_0": {
        return R.layout.activity_schedule;
      }
      // The sw720dp tag of list_item_appointment; the default tag near the end of the switch
      // returns the same id. A tag added to getDataBinder needs a case here as well, or this
      // method returns 0 for it.
      case "layout-sw720dp/list_item_appointment_0": {
        return R.layout.list_item_appointment;
      }
      case "layout/fragment_trigger_wizard_secure_0": {
        return R.layout.fragment_trigger_wizard_secure;
      }
      case "layout/activity_scene_detail_0": {
        return R.layout.activity_scene_detail;
      }
      case "layout/fragment_role_selector_0": {
        return R.layout.fragment_role_selector;
      }
      case "layout/fragment_scene_overview_0": {
        return R.layout.fragment_scene_overview;
      }
      case "layout/fragment_trigger_wizard_condition_0": {
        return R.layout.fragment_trigger_wizard_condition;
      }
      case "layout/activity_notes_overview_0": {
        return R.layout.activity_notes_overview;
      }
      // The sw720dp form of fragment_trigger_overview2; the default form a few cases below returns
      // the same id.
      case "layout-sw720dp/fragment_trigger_overview2_0": {
        return R.layout.fragment_trigger_overview2;
      }
      case "layout/list_item_note_0": {
        return R.layout.list_item_note;
      }
      case "layout/activity_trigger_condition_detail_0": {
        return R.layout.activity_trigger_condition_detail;
      }
      case "layout/list_item_secure_trigger_0": {
        return R.layout.list_item_secure_trigger;
      }
      case "layout/fragment_edit_password_0": {
        return R.layout.fragment_edit_password;
      }
      case "layout/fragment_trigger_overview2_0": {
        return R.layout.fragment_trigger_overview2;
      }
      case "layout/content_trigger_wizard_secure_0": {
        return R.layout.content_trigger_wizard_secure;
      }
      case "layout/fragment_appointment_no_appointment_0": {
        return R.layout.fragment_appointment_no_appointment;
      }
      case "layout/fragment_notes_overview_0": {
        return R.layout.fragment_notes_overview;
      }
      case "layout/fragment_care_trigger_overview_0": {
        return R.layout.fragment_care_trigger_overview;
      }
      case "layout/activity_visibility_selector_0": {
        return R.layout.activity_visibility_selector;
      }
      case "layout-sw720dp/fragment_appointment_overview_0": {
        return R.layout.fragment_appointment_overview;
      }
      case "layout/content_loader_0": {
        return R.layout.content_loader;
      }
      case "layout/activity_trigger_wizard_comfort_0": {
        return R.layout.activity_trigger_wizard_comfort;
      }
      case "layout/fragment_scene_tablet_overview_0": {
        return R.layout.fragment_scene_tablet_overview;
      }
      case "layout/trigger_schedule_list_item_0": {
        return R.layout.trigger_schedule_list_item;
      }
      case "layout/content_appointment_overview_0": {
        return R.layout.content_appointment_overview;
      }
      case "layout/fragment_schedule_0": {
        return R.layout.fragment_schedule;
      }
      case "layout/activity_appointment_overview_0": {
        return R.layout.activity_appointment_overview;
      }
      case "layout/fragment_trigger_condition_0": {
        return R.layout.fragment_trigger_condition;
      }
      case "layout/fragment_time_selector_0": {
        return R.layout.fragment_time_selector;
      }
      case "layout/dialog_fragment_icon_selector_0": {
        return R.layout.dialog_fragment_icon_selector;
      }
      case "layout/activity_role_selector_0": {
        return R.layout.activity_role_selector;
      }
      case "layout/fragment_profile_edit_0": {
        return R.layout.fragment_profile_edit;
      }
      case "layout/list_item_checkbox_0": {
        return R.layout.list_item_checkbox;
      }
      case "layout/fragment_trigger_wizard_action_0": {
        return R.layout.fragment_trigger_wizard_action;
      }
      case "layout/fragment_trigger_frequency_0": {
        return R.layout.fragment_trigger_frequency;
      }
      case "layout/activity_edit_address_0": {
        return R.layout.activity_edit_address;
      }
      case "layout/content_trigger_wizard_care_0": {
        return R.layout.content_trigger_wizard_care;
      }
      case "layout/list_item_care_trigger_0": {
        return R.layout.list_item_care_trigger;
      }
      case "layout/activity_edit_password_0": {
        return R.layout.activity_edit_password;
      }
      case "layout/fragment_trigger_action_detail_0": {
        return R.layout.fragment_trigger_action_detail;
      }
      case "layout/list_item_hardware_property_0": {
        return R.layout.list_item_hardware_property;
      }
      case "layout/activity_trigger_wizard_secure_0": {
        return R.layout.activity_trigger_wizard_secure;
      }
      case "layout/activity_loader_0": {
        return R.layout.activity_loader;
      }
      case "layout/activity_trigger_action_0": {
        return R.layout.activity_trigger_action;
      }
      case "layout/list_item_appointment_0": {
        return R.layout.list_item_appointment;
      }
      // Both list_item_hardware tags, this one and the default one further down, map to
      // R.layout.list_item_hardware.
      case "layout-sw720dp/list_item_hardware_0": {
        return R.layout.list_item_hardware;
      }
      case "layout-sw720dp/content_appointment_overview_0": {
        return R.layout.content_appointment_overview;
      }
      case "layout/list_item_trigger_property_0": {
        return R.layout.list_item_trigger_property;
      }
      case "layout/fragment_trigger_wizard_care_0": {
        return R.layout.fragment_trigger_wizard_care;
      }
      case "layout/content_trigger_wizard_comfort_0": {
        return R.layout.content_trigger_wizard_comfort;
      }
      case "layout/fragment_trigger_action_0": {
        return R.layout.fragment_trigger_action;
      }
      case "layout/fragment_trigger_wizard_comfort_0": {
        return R.layout.fragment_trigger_wizard_comfort;
      }
      case "layout/fragment_scene_detail2_0": {
        return R.layout.fragment_scene_detail2;
      }
      case "layout/fragment_developer2_0": {
        return R.layout.fragment_developer2;
      }
      case "layout/activity_care_trigger_overview_0": {
        return R.layout.activity_care_trigger_overview;
      }
      case "layout/fragment_trigger_wizard_overview_0": {
        return R.layout.fragment_trigger_wizard_overview;
      }
      case "layout/activity_trigger_overview2_0": {
        return R.layout.activity_trigger_overview2;
      }
      case "layout/activity_trigger_overview3_0": {
        return R.layout.activity_trigger_overview3;
      }
      case "layout/fragment_trigger_overview_list_0": {
        return R.layout.fragment_trigger_overview_list;
      }
      case "layout/fragment_appointment_detail_0": {
        return R.layout.fragment_appointment_detail;
      }
      // The sw720dp tag of fragment_profile; the default tag a few cases below returns the same
      // R.layout id.
      case "layout-sw720dp/fragment_profile_0": {
        return R.layout.fragment_profile;
      }
      case "layout/list_item_hardware_0": {
        return R.layout.list_item_hardware;
      }
      // The sw720dp form of fragment_scene_overview. Case order in a String switch has no effect,
      // so the pairs of variant tags can sit far apart.
      case "layout-sw720dp/fragment_scene_overview_0": {
        return R.layout.fragment_scene_overview;
      }
      case "layout/fragment_secure_trigger_overview_0": {
        return R.layout.fragment_secure_trigger_overview;
      }
      case "layout/fragment_profile_0": {
        return R.layout.fragment_profile;
      }
      case "layout/activity_trigger_wizard_0": {
        return R.layout.activity_trigger_wizard;
      }
      case "layout/fragment_hardware_selector_0": {
        return R.layout.fragment_hardware_selector;
      }
      case "layout/activity_time_selector_0": {
        return R.layout.activity_time_selector;
      }
    }
    // Any tag without a case ends here, for example "layout/list_item_scene_1" or a tag from a
    // layout without bindings, and gets 0, which matches what layoutIds.get returns for an unknown
    // id.
    return 0;
  }
}
