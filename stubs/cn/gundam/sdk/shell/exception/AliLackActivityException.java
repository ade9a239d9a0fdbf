package cn.gundam.sdk.shell.exception;

/** Stand-in for the UC game SDK's exception: a call that needs an Activity got none. */
public class AliLackActivityException extends Exception {
}
