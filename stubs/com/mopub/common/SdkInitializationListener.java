package com.mopub.common;

/**
 * Stand-in for the ad SDK's callback that its initialisation has finished.
 */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
