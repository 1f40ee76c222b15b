/*
 * Declares an empty class with no fields, methods or Realm backing.
 */
package nl.dorrivik.data.models;

public class AlarmObjectDetails {
}
