/*
 * Holds integer resource ids, grouped into layout ids and view ids. RealmItemAdapter uses them to
 * inflate each row's container and to find the row's content area and its two button rows. Most
 * fields are int literals, which as static final constant expressions are copied into any class
 * that reads them when that class is compiled. extended_recyclerview_container and the three
 * ViewIds taken from R.id are blank finals set in static initializers instead, so callers read
 * them at run time once the class is initialized.
 */
package eu.quatelor.extendedrecyclerview;

public final class ResourceIds {

    /**
     * Layout ids for LayoutInflater. The adapter inflates only extended_recyclerview_container,
     * once per created holder, with attachToRoot false so that RecyclerView adds the row itself.
     */
    public static final class LayoutIds {
        /**
         * It has no initializer; Java requires a blank static final to be assigned exactly once in
         * a static initializer, which happens in the block at the end of this class.
         */
        public static final int extended_recyclerview_container;
        public static final int list_item_button = 2131427661;
        /**
         * Fixed literals. If a value passed to LayoutInflater.inflate does not exist in the
         * packaged app's resources, inflation throws Resources.NotFoundException.
         */
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        public static final int abc_list_menu_item_icon = 2131427342;
        public static final int abc_list_menu_item_layout = 2131427343;
        public static final int abc_list_menu_item_radio = 2131427344;
        public static final int abc_popup_menu_header_item_layout = 2131427345;
        public static final int abc_popup_menu_item_layout = 2131427346;
        public static final int abc_screen_content_include = 2131427347;
        public static final int abc_screen_simple = 2131427348;
        public static final int abc_screen_simple_overlay_action_mode = 2131427349;
        public static final int abc_screen_toolbar = 2131427350;
        public static final int abc_search_dropdown_item_icons_2line = 2131427351;
        public static final int abc_search_view = 2131427352;
        public static final int abc_select_dialog_material = 2131427353;
        /**
         * Like the entries above, these notification layout ids are plain literals, and any class
         * reading them keeps the value it was compiled against until that class is rebuilt.
         */
        public static final int notification_action = 2131427707;
        public static final int notification_action_tombstone = 2131427708;
        public static final int notification_media_action = 2131427709;
        public static final int notification_media_cancel_action = 2131427710;
        public static final int notification_template_big_media = 2131427711;
        public static final int notification_template_big_media_custom = 2131427712;
        public static final int notification_template_big_media_narrow = 2131427713;
        public static final int notification_template_big_media_narrow_custom = 2131427714;
        public static final int notification_template_custom_big = 2131427715;
        public static final int notification_template_icon_group = 2131427716;
        public static final int notification_template_lines_media = 2131427717;
        public static final int notification_template_media = 2131427718;
        public static final int notification_template_media_custom = 2131427719;
        public static final int notification_template_part_chronometer = 2131427720;
        public static final int notification_template_part_time = 2131427721;
        public static final int select_dialog_item_material = 2131427724;
        public static final int select_dialog_multichoice_material = 2131427725;
        public static final int select_dialog_singlechoice_material = 2131427726;
        public static final int support_simple_spinner_dropdown_item = 2131427727;
        public static final int tooltip = 2131427731;

        static {
            // Because this value is assigned here and not in its declaration, it is not a constant
            // expression, and reads of it go through the field when the code runs.
            extended_recyclerview_container = 2131427560;
        }
    }

    /**
     * View ids used with findViewById. The adapter casts the results for list_item_content to
     * ViewGroup and for left_buttons and right_buttons to LinearLayout, so the inflated container
     * must hold views of those types under these ids. A missing id yields null, and the next call
     * on it throws a NullPointerException.
     */
    public static final class ViewIds {
        /**
         * Fixed literal view ids, compiled into any reader as constants; they are not tied to R.id
         * the way the last three fields are.
         */
        public static final int action0 = 2131296268;
        public static final int action_bar = 2131296272;
        public static final int action_bar_activity_content = 2131296273;
        public static final int action_bar_container = 2131296274;
        public static final int action_bar_root = 2131296275;
        public static final int action_bar_spinner = 2131296276;
        public static final int action_bar_subtitle = 2131296277;
        public static final int action_bar_title = 2131296278;
        public static final int action_container = 2131296280;
        public static final int action_context_bar = 2131296281;
        public static final int action_divider = 2131296283;
        public static final int action_image = 2131296286;
        public static final int action_menu_divider = 2131296292;
        public static final int action_menu_presenter = 2131296293;
        public static final int action_mode_bar = 2131296294;
        public static final int action_mode_bar_stub = 2131296295;
        public static final int action_mode_close_button = 2131296296;
        public static final int action_text = 2131296306;
        public static final int actions = 2131296308;
        public static final int activity_chooser_view_content = 2131296310;
        public static final int add = 2131296311;
        public static final int alertTitle = 2131296329;
        public static final int async = 2131296341;
        public static final int blocking = 2131296354;
        public static final int buttonPanel = 2131296357;
        public static final int button_image_view = 2131296358;
        public static final int cancel_action = 2131296383;
        public static final int checkbox = 2131296392;
        public static final int chronometer = 2131296393;
        public static final int contentPanel = 2131296446;
        public static final int custom = 2131296455;
        public static final int customPanel = 2131296456;
        public static final int decor_content_parent = 2131296467;
        public static final int default_activity_button = 2131296468;
        public static final int edit_query = 2131296523;
        public static final int end_padder = 2131296527;
        public static final int expand_activities_button = 2131296541;
        public static final int expanded_menu = 2131296542;
        public static final int forever = 2131296561;
        public static final int home = 2131296598;
        public static final int icon = 2131296607;
        public static final int icon_group = 2131296608;
        public static final int image = 2131296614;
        public static final int info = 2131296619;
        public static final int italic = 2131296622;
        public static final int item_touch_helper_previous_elevation = 2131296623;
        public static final int line1 = 2131296637;
        public static final int line3 = 2131296638;
        public static final int listMode = 2131296641;
        public static final int list_item = 2131296642;
        public static final int media_actions = 2131296671;
        public static final int message = 2131296672;
        public static final int multiply = 2131296677;
        public static final int none = 2131296695;
        public static final int normal = 2131296696;
        public static final int notification_background = 2131296704;
        public static final int notification_main_column = 2131296707;
        public static final int notification_main_column_container = 2131296708;
        public static final int parentPanel = 2131296726;
        public static final int progress_circular = 2131296749;
        public static final int progress_horizontal = 2131296750;
        public static final int radio = 2131296752;
        public static final int right_icon = 2131296765;
        public static final int right_side = 2131296766;
        public static final int screen = 2131296785;
        public static final int scrollIndicatorDown = 2131296787;
        public static final int scrollIndicatorUp = 2131296788;
        public static final int scrollView = 2131296789;
        public static final int search_badge = 2131296793;
        public static final int search_bar = 2131296794;
        public static final int search_button = 2131296795;
        public static final int search_close_btn = 2131296796;
        public static final int search_edit_frame = 2131296797;
        public static final int search_go_btn = 2131296798;
        public static final int search_mag_icon = 2131296799;
        public static final int search_plate = 2131296800;
        public static final int search_src_text = 2131296801;
        public static final int search_voice_btn = 2131296802;
        public static final int select_dialog_listview = 2131296819;
        public static final int shortcut = 2131296827;
        public static final int spacer = 2131296849;
        public static final int split_action_bar = 2131296850;
        public static final int src_atop = 2131296853;
        public static final int src_in = 2131296854;
        public static final int src_over = 2131296855;
        public static final int status_bar_latest_event_content = 2131296860;
        public static final int submenuarrow = 2131296863;
        public static final int submit_area = 2131296864;
        public static final int tabMode = 2131296868;
        public static final int text = 2131296872;
        public static final int text2 = 2131296873;
        public static final int textSpacerNoButtons = 2131296874;
        public static final int textSpacerNoTitle = 2131296875;
        public static final int time = 2131296883;
        public static final int title = 2131296885;
        public static final int titleDividerNoCustom = 2131296886;
        public static final int title_template = 2131296887;
        public static final int topPanel = 2131296895;
        public static final int uniform = 2131296953;
        public static final int up = 2131296955;
        public static final int wrap_content = 2131296972;
        /**
         * The row into which the adapter adds one ItemButton for each left config; the holder's
         * leftButtons view also carries the bound position as its tag.
         */
        public static final int left_buttons;
        /**
         * The area that receives the view from createContentView and gets the background color
         * chosen in onCreateViewHolder.
         */
        public static final int list_item_content;
        /**
         * The counterpart of left_buttons for configs added with any side other than LEFT.
         */
        public static final int right_buttons;

        static {
            // These three values are copied from R.id when ViewIds is first initialized, so they
            // follow that class's values. None of them reads another, so their order here has no
            // effect.
            right_buttons = R.id.right_buttons;
            left_buttons = R.id.left_buttons;
            list_item_content = R.id.list_item_content;
        }
    }
}
