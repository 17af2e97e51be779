/* Stand-in for Fabric's Kit (the crash-reporting service is not available here): a part that Fabric starts. */
package io.fabric.sdk.android;

public abstract class Kit {
}
