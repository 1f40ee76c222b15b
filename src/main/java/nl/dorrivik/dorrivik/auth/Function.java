/*
 * One permission entry: its id and the service ids it covers.
 */
package nl.dorrivik.dorrivik.auth;

import java.util.ArrayList;
import java.util.List;

class Function {
    final List<String> services = new ArrayList<>();
    String id;
}
