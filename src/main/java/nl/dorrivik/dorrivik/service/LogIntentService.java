/*
 * Fetches a page of log lines from the server and caches them in Realm. startGetLog queues an
 * intent with a fixed page size of 30, an optional starting id and a direction. onHandleIntent
 * turns these into query parameters and enqueues RestApiClient.GetObjectLog with the base class's
 * locale tag and translations directory. On a reply without an error body, saveLogLines stores the
 * lines before a LogRequestResult is posted on EventBus, so subscribers can read the stored lines
 * when the event arrives; errors and failures post a result without saving anything.
 */
package nl.dorrivik.dorrivik.service;

import android.content.Context;
import android.content.Intent;

import eu.dorrivik.service2.model.LogDetail;
import eu.dorrivik.service2.model.LogLine;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.service.result.LogRequestResult;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogIntentService extends AppIntentService {
    private static final String actionLogRequest = "nl.dorrivik.dorrivik.service.logintentservice.action.GET_LOG";

    private static final String logLineNumbersParam = "nl.dorrivik.dorrivik.service.logintentservice.extra.LOG_LINE_NUMBERS";
    private static final String fromParam = "nl.dorrivik.dorrivik.service.logintentservice.extra.LOG_FROM";
    private static final String directionParam = "nl.dorrivik.dorrivik.service.logintentservice.extra.LOG_DIRECTION";

    private static final String logTag = LogIntentService.class.getSimpleName();

    public LogIntentService() {
        super("LogIntentService");
    }

    public static void startGetLog(Context context, String fromLog, String direction) {
        Intent intent = new Intent(context, LogIntentService.class);
        intent.setAction(actionLogRequest);
        // The page size is always 30 here. onHandleIntent leaves out NumLines only when this extra
        // is missing and its -1 default is read.
        intent.putExtra(logLineNumbersParam, 30);
        intent.putExtra(fromParam, fromLog);
        intent.putExtra(directionParam, direction);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (actionLogRequest.equals(action)) {
                // Defaults to -1 when the extra is absent, which the check below treats as no
                // limit to send.
                final int lineNumbers = intent.getIntExtra(logLineNumbersParam, -1);
                final String fromLogLine = intent.getStringExtra(fromParam);
                final String direction = intent.getStringExtra(directionParam);

                final Map<String,String> requestParams = new HashMap<>();

            if (lineNumbers >= 0) {
                requestParams.put("NumLines", String.valueOf(lineNumbers));
            }
            

            // Without a starting id, neither FromId nor Forward is sent, so the direction is
            // ignored in that case.
            if (fromLogLine != null) {
                requestParams.put("FromId", String.valueOf(fromLogLine));
                requestParams.put("Forward", direction);
            }

            Call<List<LogLine>> logRequest = RestApiClient.GetObjectLog(getLocaleTag(), getTranslationsDir(), requestParams);
            logRequest.enqueue(new Callback<List<LogLine>>() {
                @Override
                public void onResponse(Call<List<LogLine>> call, Response<List<LogLine>> response) {
                    LogRequestResult result;
                    // A response with an error body is converted by the base class's
                    // appRestService. When that conversion gives null, nothing is posted and
                    // subscribers get no event.
                    if (response.errorBody() != null) {
                        result = appRestService.getErrorResult(LogRequestResult.class, response);
                        if (result == null) return;
                    } else {
                        // Runs on the thread Retrofit delivers callbacks on, not the intent worker
                        // thread. The save finishes before the event is posted.
                        saveLogLines(response.body());
                        result = new LogRequestResult(response.code(), response.message());
                    }
                    EventBus.getDefault().post(result);
                }

                @Override
                public void onFailure(Call<List<LogLine>> call, Throwable t) {
                    // Network or conversion failures are wrapped from the Throwable.
                    LogRequestResult logRequestResult = new LogRequestResult(t);
                    EventBus.getDefault().post(logRequestResult);
                }
            });
            }
        }
    }

    /**
     * Synchronized on the service instance so that two replies handled by this instance do not
     * open overlapping write transactions. Each network LogLine and its details are copied into
     * new Realm model objects and written in one transaction, and the Realm is closed in the
     * finally block.
     */
    final synchronized void saveLogLines(final List<LogLine> lines) {
        final Realm realm = Dorrivik.getRealm();
        try {
            realm.beginTransaction();
            List<nl.dorrivik.data.models.LogLine> logLines = new ArrayList<>();
            for (LogLine logLine : lines) {
                final nl.dorrivik.data.models.LogLine _logLine = new nl.dorrivik.data.models.LogLine();
                _logLine.setId(logLine.getId());
                // Stores the default locale's display language name rather than a code; the same
                // name also prefixes refId.
                _logLine.setLocale(Locale.getDefault().getDisplayLanguage());
                _logLine.setLogText(logLine.getLogText());
                _logLine.setSource(logLine.getSource());
                _logLine.setTimeStamp(logLine.getTimeStamp());
                // A new model's Details list is null until set.
                _logLine.setDetails(new RealmList<nl.dorrivik.data.models.LogDetail>());


                for (LogDetail detail : logLine.getDetails()) {
                    final nl.dorrivik.data.models.LogDetail _logDetail = new nl.dorrivik.data.models.LogDetail();
                    _logDetail.setLabel(detail.getLabel());
                    _logDetail.setNewValue(detail.getNewValue());
                    _logDetail.setOldValue(detail.getOldValue());
                    _logDetail.setText(detail.getText());

                    _logLine.getDetails().add(_logDetail);
                }

                // Combines the language name and the server id. For example, language English and
                // id 42 give English_42, so one line cached under two languages gets two refIds.
                _logLine.setRefId(Locale.getDefault().getDisplayLanguage() + "_" + logLine.getId());

                logLines.add(_logLine);
            }

            // Inserts new objects or overwrites stored ones that share a primary key, and returns
            // the managed copies.
            List<nl.dorrivik.data.models.LogLine> copiedFromRealm = realm.copyToRealmOrUpdate(logLines);
            RealmResults<nl.dorrivik.data.models.LogLine> currentLogLines = realm.where(nl.dorrivik.data.models.LogLine.class).findAll();

            for (nl.dorrivik.data.models.LogLine logLine : copiedFromRealm) {
                if (!currentLogLines.contains(logLine)) {
                    currentLogLines.add(logLine);
                }
            }

            // Reached only if every step above succeeded.
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }
}
