package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the UC game SDK's event receiver (the SDK is not rebuilt here): UCGameSdk hands each
 * event to the receiver's methods marked with {@link Subscribe}.
 */
public abstract class SDKEventReceiver {
}
