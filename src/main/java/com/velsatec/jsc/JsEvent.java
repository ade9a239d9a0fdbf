/*
 * Keys Java sends to JavaScript through JsbCaller.triggerJsEvent, each passed as the first
 * argument of listenerAndroidMsg.
 */
package com.velsatec.jsc;

/**
 * 通知JS事件,该枚举定义的名称要与JS侧的监听事件名称id一样
 */
public enum JsEvent {
    LOGIN("kwin_login"),
    LOGOUT("kwin_logout"),
    /**
     * 打开开屏广告
     */
    SPLASH("kwin_splash"),
    /**
     * 账号绑定
     */
    BIND_ACCOUNT("kwin_bind_account"),
    /**
     * 退出
     */
    Exit("kwin_exit");

    private String name;

    JsEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
