/*
 * Display name for a role, group or function, keyed by id.
 */
package nl.dorrivik.dorrivik.auth;

import nl.dorrivik.dorrivik.hardware.definitions.HardwareText;

class PermissionTranslation {
    String id;

    HardwareText name;
}
