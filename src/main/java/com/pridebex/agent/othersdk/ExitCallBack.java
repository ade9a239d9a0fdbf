package com.pridebex.agent.othersdk;

/**
 * The game's exit callback, handed to UCSDK610.doSdkQuit.
 */
public interface ExitCallBack {
}
