package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit handed to Fabric.with; it reports no crashes.
 */
public class Crashlytics {
}
