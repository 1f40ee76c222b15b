// Stand-in for Fabric (not served): a kit handed to Fabric.with. Plain: keeps nothing, throws nothing.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
