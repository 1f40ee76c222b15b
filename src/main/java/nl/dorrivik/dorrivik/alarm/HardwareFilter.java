/*
 * Selects the current client's hardware that suits an alarm type and pairing context. findHardware
 * queries realm for hardware of the current client, leaves out the given diagnostic ids, sorts by
 * name, and copies the results into a detached list. It then removes entries through an iterator.
 * Each item's definition comes from HardwareManager: the alarm type decides which property types
 * the definition must contain, and the service id and device type decide whether it must offer
 * sensors or actors for the paired list.
 */
package nl.dorrivik.dorrivik.alarm;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Iterator;
import java.util.List;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Hardware;

public final class HardwareFilter {
    private final Realm realm;
    private final HardwareManager hardwareManager;
    private final AccountSettings accountSettings;

    public HardwareFilter(AccountSettings accountSettings, HardwareManager hardwareManager, Realm realm) {
        this.realm = realm;
        this.hardwareManager = hardwareManager;
        this.accountSettings = accountSettings;
    }

    public final List<Hardware> findHardware(AlarmType alarmType, String[] diagnosticHardware, String[] paired, String serviceId, String deviceType) {
        RealmQuery select = this.realm.where(Hardware.class).equalTo("CustomerId", this.accountSettings.currentClient);
        // A null or empty array adds no exclusion. Otherwise each id adds a not-equal condition,
        // combined with AND inside the group; for ids A and B the query keeps Id != A and Id != B.
        if (!(diagnosticHardware == null || diagnosticHardware.length == 0)) {
            select.beginGroup();
            for (String hardwareId : diagnosticHardware) {
                select.not().equalTo("Id", hardwareId);
            }
            select.endGroup();
        }
        // copyFromRealm returns unmanaged copies in a plain list, so removing entries below
        // changes only the returned list and never the stored hardware.
        final List results = this.realm.copyFromRealm(select.findAllSorted("Name"));
        Iterator iter = results.iterator();
        while (iter.hasNext()) {
            Hardware hardware = (Hardware) iter.next();
            HardwareDefinition definition = this.hardwareManager.getDefinition(hardware.getDefinition());
            // With a null alarm type, only the service and sensor or actor checks below decide.
            if (alarmType != null) {
                switch (alarmType) {
                    case FLOOD:
                        if (!definition.containsPropertyType(paired, serviceId, "Flood")) {
                            iter.remove();
                            // The continue skips the later checks for an item already removed,
                            // since a second iter.remove on the same element would throw
                            // IllegalStateException.
                            continue;
                        }
                        break;
                    case SMOKE:
                        if (!definition.containsPropertyType(paired, serviceId, "Smoke", "CO")) {
                            iter.remove();
                            continue;
                        }
                        break;
                    case ACTIVITY_MONITORING:
                        if (!definition.containsPropertyType(paired, serviceId, "Motion", "OpenClose", "KeySentimentPressed")) {
                            iter.remove();
                            continue;
                        }
                        break;
                    case BURGLARY:
                        if (!definition.containsPropertyType(paired, serviceId, "Motion", "OpenClose")) {
                            iter.remove();
                            continue;
                        }
                        break;
                    case SCENE:
                        // Scenes only keep hardware with a type other than "Scene" or "Notification"
                        if (!TextUtils.isEmpty(definition.getType()) && !definition.getType().equals("Scene")) {
                            if (definition.getType().equals("Notification")) {
                                iter.remove();
                                continue;
                            }
                            break;
                        }
                        iter.remove();
                        continue;
                    default:
                        break;
                }
            }
            // For service "3", items not visible in that service are dropped. Visible ones, and
            // all items for other services, go on to the sensor or actor check.
            if (serviceId != null && "3".equals(serviceId) && !definition.getClients().visibleInService(serviceId)) {
                iter.remove();
            } else if ("sensor".equals(deviceType)) {
                if (definition.getClients().getSensors(paired).size() == 0) {
                    iter.remove();
                }
            } else if (definition.getClients().getActors(paired).size() == 0) {
                iter.remove();
            }
        }
        return results;
    }
}
