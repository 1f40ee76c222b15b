/*
 * Named set of functions; functions stays null when the JSON omits it.
 */
package nl.dorrivik.dorrivik.auth;

import java.util.ArrayList;

class Group {
    String id;

    ArrayList<Function> functions;
}
