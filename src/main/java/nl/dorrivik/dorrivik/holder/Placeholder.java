/*
 * Empty final class with no members, state or behavior.
 */
package nl.dorrivik.dorrivik.holder;

public final class Placeholder {}
