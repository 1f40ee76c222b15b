/*
 * Mirrors the server's device list into the local Realm store and keeps one lifestyle report row
 * per reportable hardware property. syncDevices first collects every stored hardware refId and
 * strikes out those still present in the incoming devices. It deletes the leftover hardware
 * together with its reports, then hands each device to syncDevice. syncDevice either copies a new
 * device whole or merges its hardware into the stored device, removing hardware that is no longer
 * listed. Both paths end by calling updateLifestyleReports for each hardware of the device.
 */
package nl.dorrivik.dorrivik.websocket.device;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.MinimalDefinition;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.options.SwitchProperty;
import nl.dorrivik.dorrivik.icons.Strings;
import nl.dorrivik.dorrivik.i.Translator;
import nl.dorrivik.data.models.Device;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.LifestyleReport;

public class DeviceSynchronizer {

    private static final String tag = "a";

    /**
     * Static synchronized, so it shares the class lock with syncDevices, which calls it while
     * holding that lock. The context's application must be a Dorrivik instance, or the casts
     * below throw.
     */
    public synchronized static void syncDevice(Realm realm, final Context context,
                                               final Device device) {

        // All reads and writes below run in one transaction on the Realm handed to the callback,
        // so a failure part-way leaves the store unchanged.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                HardwareManager hm = ((Dorrivik) context.getApplicationContext()).getHardware();
                Translator translator = ((Dorrivik) context.getApplicationContext()).getDataComponent();
                // Starts with the stored device's hardware refIds and, after the merge loop, holds
                // only those the incoming device no longer lists.
                List<String> hardwareRefIds = new ArrayList<>();

                Device existingDevice = r
                        .where(Device.class)
                        .equalTo("Id", device.getId())
                        .findFirst();

                // New-device path: names are filled in on the incoming objects before they are
                // copied, so the stored copy carries them.
                if (existingDevice == null) {
                    for (Hardware h : device.getHardwareList()) {
                        hm.preloadDefinition(h.getDefinition());
                        MinimalDefinition md = hm.getMinimalDefinition(h.getDefinition());

                        // The user-visible name falls back to the translated definition name only
                        // when it is empty, while hardwareName is overwritten whenever a minimal
                        // definition exists.
                        if (Strings.isNullOrEmpty(h.getName()) && md != null) {
                            h.setName(translator.translate(md.getName()));
                        }

                        if (md != null) {
                            h.setHardwareName(translator.translate(md.getName()));
                        }
                    }

                    // Iterates the managed copy returned here rather than the incoming device, so
                    // the reports link to stored rows.
                    Device copyD = r.copyToRealmOrUpdate(device);
                    for (Hardware h : copyD.getHardwareList()) {
                        HardwareDefinition hd = hm.getDefinition(h.getDefinition());

                        Hardware existingHardware = r
                                .where(Hardware.class)
                                .equalTo("refId", h.getRefId())
                                .findFirst();

                        // The definition must be non-null and the hardware row must exist, because
                        // updateLifestyleReports dereferences both.
                        updateLifestyleReports(hd, r, existingHardware, copyD.getId());
                    }

                    return;
                }

                // Remove all the overlapping ones, because the complement of the overlap needs to be deleted
                for (Hardware h : existingDevice.getHardwareList()) {
                    hardwareRefIds.add(h.getRefId());
                }

                // Example: stored refIds [A, B, C] and incoming [B, D] leave [A, C] for deletion,
                // update B in place and add D as new hardware.
                for (Hardware h : device.getHardwareList()) {
                    hm.preloadDefinition(h.getDefinition());
                    if (hardwareRefIds.contains(h.getRefId())) {
                        hardwareRefIds.remove(h.getRefId());
                    }

                    // The lookup spans all Hardware rows, not only this device's, so a refId
                    // already stored under another device is updated rather than copied again.
                    Hardware hExists = r
                            .where(Hardware.class)
                            .equalTo("refId", h.getRefId())
                            .findFirst();

                    MinimalDefinition md = hm.getMinimalDefinition(h.getDefinition());
                    if (Strings.isNullOrEmpty(h.getName()) && md != null) {
                        // As on the new-device path, the fallback name is the translated
                        // definition name.
                        h.setName(translator.translate(md.getName()));
                    }

                    // An existing row keeps its identity; only name, definition and resource are
                    // refreshed, plus hardwareName when a minimal definition was found.
                    if (hExists != null) {
                        hExists.setName(h.getName());
                        hExists.setDefinition(h.getDefinition());
                        hExists.setResource(h.getResource());

                        if (md != null) {
                            hExists.setHardwareName(translator.translate(md.getName()));
                        }

                        continue;
                    }

                    r.copyToRealm(h);
                    existingDevice.getHardwareList().add(h);
                }

                // Reports are matched through their hardware link, so they must be deleted before
                // the Hardware row; otherwise the link would be gone and the query would no longer
                // find them.
                for (String refId : hardwareRefIds) {
                    r
                            .where(LifestyleReport.class)
                            .equalTo("mHardware.refId", refId)
                            .findAll()
                            .deleteAllFromRealm();

                    r
                            .where(Hardware.class)
                            .equalTo("refId", refId)
                            .findAll()
                            .deleteAllFromRealm();
                }

                // Runs after additions and deletions, so reports are refreshed for the device's
                // final hardware list, new entries included.
                for (Hardware h : existingDevice.getHardwareList()) {
                    HardwareDefinition hd = hm.getDefinition(h.getDefinition());

                    Hardware existingHardware = r
                            .where(Hardware.class)
                            .equalTo("refId", h.getRefId())
                            .findFirst();

                    updateLifestyleReports(hd, r, existingHardware, existingDevice.getId());
                }


            }
        });
    }

    /**
     * Creates, refreshes or deletes the reports of one hardware row, one per client property, with
     * id refId + "_" + property name. It writes through the given Realm and so must run inside a
     * transaction, as syncDevice ensures.
     */
    public static void updateLifestyleReports(HardwareDefinition hardwareDefinition, Realm realm,
                                              Hardware hardware, String deviceId) {
        LifestyleReport existingReport;
        int lastIndex;

        // The maximum is taken over all reports, not only this device's, so new indices come after
        // every index already stored.
        Number n = realm.where(LifestyleReport.class).findAll().max("mIndex");

        // max returns null when no reports exist; the first report then gets 0, otherwise
        // numbering continues at max + 1, for example 5 and 6 after a maximum of 4.
        if (n == null) {
            lastIndex = 0;
        } else {
            lastIndex = n.intValue() + 1;
        }

        for (Map.Entry<String, Property> property : hardwareDefinition.getClients().getProperties().entrySet()) {
            String reportId = hardware.getRefId() + "_" + property.getValue().getName();

            LifestyleReport existingReport1 = realm.where(LifestyleReport.class).equalTo("mId", reportId).findFirst();

            // A property without history loses any report it had. A property with history that is
            // neither a SwitchProperty nor a sensor is skipped, and an existing report for it is
            // left as it is.
            if (!property.getValue().hasHistory()) {
                if (existingReport1 != null) {
                    existingReport1.deleteFromRealm();
                }
                continue;
            } else if (!(property.getValue() instanceof SwitchProperty) &&
                    !property.getValue().isSensor()) {
                continue;
            }

            // Only new reports take an index and advance lastIndex; existing reports keep their
            // position.
            if (existingReport1 == null) {
                existingReport = new LifestyleReport();
                existingReport.setIndex(lastIndex);
                existingReport.setId(hardware.getRefId() + "_" + property.getValue().getName());
                lastIndex++;
            } else {
                existingReport = existingReport1;
            }

            // Display fields and the hardware and device links are rewritten on every sync, for
            // new and existing reports alike.
            existingReport.setHideWhenEmpty(property.getValue().getHideWhenEmpty());
            existingReport.setHardware(hardware);
            existingReport.setPropertyName(property.getValue().getTitle());
            existingReport.setPropertyId(property.getValue().getName());
            existingReport.setDeviceId(deviceId);

            realm.copyToRealmOrUpdate(existingReport);
        }
    }

    /**
     * Opens its own Realm and shares it with each syncDevice call, closing it only after every
     * device is processed.
     */
    public synchronized static void syncDevices(final Context context, RealmList<Device> devices) {
        Realm realm = Dorrivik.getRealm();

        // Each refId is collected from a stored Hardware row, so one refId held by two rows
        // appears twice and is removed only once per incoming match.
        List<String> hardwareRefIds = new ArrayList<>();

        RealmResults<Device> existingDevices = realm
                .where(Device.class)
                .findAll();

        // Remove all the overlapping ones, because the complement of the overlap needs to be deleted
        for (Device d : existingDevices) {
            for (Hardware h : d.getHardwareList()) {
                hardwareRefIds.add(h.getRefId());
            }
        }
        for (Device d : devices) {
            // Hardware listed only by the device with Id "TEST_DEVICE" is not struck from the list
            // and is deleted below; that device is still passed to syncDevice afterwards.
            if (d.getId().equals("TEST_DEVICE")) {
                continue;
            }
            for (Hardware h : d.getHardwareList()) {
                if (hardwareRefIds.contains(h.getRefId())) {
                    hardwareRefIds.remove(h.getRefId());
                }
            }
        }

        // The deletion transaction is committed before the loop, because syncDevice starts its own
        // transaction and Realm does not allow nesting.
        realm.beginTransaction();
        for (String refId : hardwareRefIds) {
            realm.where(LifestyleReport.class)
                    .equalTo("mHardware.refId", refId)
                    .findAll()
                    .deleteAllFromRealm();

            // Deletes one Hardware row per list entry, after its reports, for the same linking
            // reason as in syncDevice.
            realm.where(Hardware.class)
                    .equalTo("refId", refId)
                    .findFirst()
                    .deleteFromRealm();
        }
        realm.commitTransaction();

        for (final Device d : devices) {
            syncDevice(realm, context, d);
        }

        realm.close();
    }
}
