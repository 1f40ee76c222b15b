/*
 * Role from the template; functions is filled from groups by PermissionManager after parsing.
 */
package nl.dorrivik.dorrivik.auth;

import java.util.ArrayList;
import java.util.HashMap;

class PermissionRole {
    final ArrayList<Group> groups = new ArrayList<>();

    final HashMap<String, Function> functions = new HashMap<>();

    String roleId;

    String sortOrder;
}
