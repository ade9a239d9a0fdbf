/*
 * Single callback for UCSDK610.InitLaunch's result; AppActivity only logs the code.
 */
package com.pridebex.agent.aidl;

/**
 * Told the result of the channel SDK's init: code 0 on success, 1 on failure.
 */
public interface CallBackListener {
    void callback(int code, boolean done);
}
