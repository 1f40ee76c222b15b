/*
 * Common read view of a named property: implementations expose a name and a string value.
 */
package nl.dorrivik.data.models;

public interface HardwareProperty
{
	String getName();

	String getValue();
}
