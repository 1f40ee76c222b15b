/*
 * Base class for the message envelopes: it holds the string constants used in the Type field and
 * the header fields every envelope shares. Its constructor stamps a version, a random request
 * number and the current time; a subclass constructor then sets Type and usually a Data payload.
 * getJSON serializes the runtime object through the Gson builder from GsonProvider, keeping only
 * @Expose fields, so a subclass payload appears next to the header fields in one JSON object.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import nl.dorrivik.websocket2.codec.GsonProvider;

public class MessageHeader {

    // Logon messages
    public static final String TYPE_AUTH = "Authenticate";
    public static final String TYPE_AUTH_RESULT = "AuthenticateResult";
    public static final String TYPE_LOGON = "Logon";
    /**
     * Some request types are package-private or protected, so only classes in this package, plus
     * subclasses for the protected ones, can reference them; the result types are public.
     */
    static final String TYPE_REQUEST = "Request";
    public static final String TYPE_DEVICE_PAIRING = "DevicePairing";
    public static final String TYPE_DEVICE_PAIRING_RESULT = "DevicePairingResult";

    // Hardware commands
    public static final String TYPE_ADD_HARDWARE = "AddHardware";
    public static final String TYPE_ADD_HARDWARE_RESULT = "AddHardwareResult";
    public static final String TYPE_ZWAVE_REMOVE_FAILED_NODE_RESULT = "ZWaveRemoveFailedNodeResult";
    public static final String TYPE_GET_POSITION_RESULT = "GetPositionsResult";
    public static final String TYPE_COMMAND = "Command";
    public static final String TYPE_COMMAND_RESULT = "CommandResult";
    public static final String TYPE_HUB_MODIFICATION = "HubModifiedDeviceConfigMessage";

    // Template messages
    public static final String TYPE_DYNAMIC_VALUES = "GetDynamicValues";
    public static final String TYPE_DYNAMIC_VALUES_RESULT = "GetDynamicValuesResult";
    protected static final String TYPE_GET_DEVICE_TEMPLATE_INDEX = "GetDeviceTemplateIndex";
    public static final String TYPE_GET_DEVICE_TEMPLATE_INDEX_RESULT = "GetDeviceTemplateIndexResult";
    protected static final String TYPE_GET_DEVICE_TEMPLATE = "GetDeviceTemplate";
    public static final String TYPE_GET_DEVICE_TEMPLATE_RESULT = "GetDeviceTemplateResult";

    // Note messages
    public static final String TYPE_GET_NOTE = "GetNote";
    public static final String TYPE_GET_NOTE_RESULT = "GetNoteResult";
    static final String TYPE_UPDATE_NOTE = "UpdateNote";
    public static final String TYPE_UPDATE_NOTE_RESULT = "UpdateNoteResult";
    static final String TYPE_UPDATE_COMMENT = "UpdateComment";
    public static final String TYPE_UPDATE_COMMENT_RESULT = "UpdateCommentResult";
    static final String TYPE_DELETE_NOTE = "DeleteNote";
    public static final String TYPE_DELETE_NOTE_RESULT = "DeleteNoteResult";
    public static final String TYPE_GET_NOTES = "GetNotes";
    public static final String TYPE_GET_NOTES_RESULT = "GetNotesResult";
    public static final String TYPE_GET_NOTE_SUMMARY = "GetNotesSummaries";
    public static final String TYPE_GET_NOTE_SUMMARY_RESULT = "GetNotesSummariesResult";

    // Get status and set status
    public static final String TYPE_GET_PROPERTY_HISTORY_RESULT = "GetPropertyHistoryResult";
    public static final String TYPE_ERROR = "Error";
    public static final String TYPE_OK = "Ok";
    public static final String TYPE_EVENT = "Event";
    public static final String TYPE_STATUSRESPONSE = "StatusResponse";
    static final String TYPE_GET_PROPERTY_HISTORY = "GetPropertyHistory";
    public static final String TYPE_STATISTIC = "GetStatistic";
    public static final String TYPE_STATISTIC_RESULT = "StatisticResult";

    // Appointment messages
    static final String TYPE_UPDATE_APPOINTMENT = "UpdateAppointment";
    public static final String TYPE_UPDATE_APPOINTMENT_RESULT = "UpdateAppointmentResult";
    public static final String TYPE_GET_APPOINTMENT_SUMMARY = "GetAppointmentsSummaries";
    public static final String TYPE_GET_APPOINTMENT_SUMMARY_RESULT = "GetAppointmentsSummariesResult";
    public static final String TYPE_GET_APPOINTMENT_RESULT = "GetAppointmentResult";
    public static final String TYPE_GET_APPOINTMENT = "GetAppointment";
    static final String TYPE_DELETE_APPOINTMENT = "DeleteAppointment";
    public static final String TYPE_DELETE_APPOINTMENT_RESULT = "DeleteAppointmentResult";

    // Alarm messages
    public static final String TYPE_SOS_ALARM_RESULT = "SosAlarmsResult";
    static final String TYPE_SOS_ALARM = "SosAlarm";
    protected static final String TYPE_DISABLE_ALARM_BY_SOURCE = "DisableSosAlarmBySource";
    protected static final String TYPE_GET_SOS_ALARMS = "GetSosAlarms";

    static final String TYPE_GET_CONFIG = "GetConfig";
    public static final String TYPE_GET_CONFIG_RESULT = "GetConfigResult";
    public static final String TYPE_UPDATE_CONFIG_RESULT = "UpdateConfigResult";
    public static final String TYPE_UPDATE_CONFIG = "UpdateConfig";

    public static final String TYPE_GET_DASHBOARD_RESULT = "GetDashboardResult";
    static final String TYPE_GET_DASHBOARD = "GetDashboard";

    protected static final String TYPE_GET_POSITIONS = "GetPositions";
    public static final String TYPE_UPDATE_POSITION = "UpdatePosition";
    public static final String TYPE_UPDATE_POSITION_RESULT = "UpdatePositionResult";

    protected static final String TYPE_GET_LANGUAGE_FILE = "GetLanguageFile";
    public static final String TYPE_GET_LANGUAGE_FILE_RESULT = "GetLanguageFileResult";
    /**
     * Default TargetDeviceId for each new header; a subclass or caller can overwrite it
     * afterwards.
     */
    private static final String DEFAULT_TARGET_DEVICE = "Dorrivik";
    private static final String VERSION = "1.0.0";
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Version and Time are final and set once in the constructor, so they cannot change after the
     * message is built.
     */
    @Expose
    public final String Version;
    @Expose
    public final Date Time;
    /**
     * Null after this constructor; the subclass constructors here assign one of the TYPE_
     * constants once this constructor has run.
     */
    @Expose
    public String Type;
    @Expose
    public String CustomerId;
    @Expose
    public String UserId;
    @Expose
    public String RoleId;
    /**
     * The field initializer runs before the constructor body, so the default is in place before
     * any subclass code can change it.
     */
    @Expose
    public String TargetDeviceId = DEFAULT_TARGET_DEVICE;
    @Expose
    public String SourceDeviceId;
    /**
     * Decimal string of a number from 1 to 50000.
     */
    @Expose
    public String RequestNumber;
    @Expose
    public String HomeBaseId;

    /**
     * Runs before any subclass constructor body, so Version, RequestNumber and Time are already
     * set when Type and Data are assigned.
     */
    public MessageHeader() {
        Version = VERSION;
        RequestNumber = getRequestNumber();
        Time = getServiceDate();
    }

    /**
     * nextInt(50000) yields 0 to 49999; adding 1 gives 1 to 50000, so a draw of 0 becomes "1" and
     * a draw of 49999 becomes "50000". Each call uses a new Random and draws independently, so two
     * messages can get the same number.
     */
    private String getRequestNumber() {
        return String.valueOf(new Random().nextInt(50000) + 1);
    }

    /**
     * Replaces only the request number; Time and Version keep the values set at construction.
     */
    public void setNewRequestNumber() {
        RequestNumber = getRequestNumber();
    }

    public String getJSON() {
        GsonBuilder builder = GsonProvider.gsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        return gson.toJson(this);
    }

    /**
     * A Date holds an instant with no zone, so this is simply the current time; how it is written
     * depends on the Gson settings from GsonProvider.
     */
    private Date getServiceDate() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime();
    }

}
