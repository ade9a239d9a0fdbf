/*
 * Lists the keys JavaScript may pass to JsbCaller.call; getName returns the key string, not the
 * constant's own name.
 */
package com.velsatec.jsc;

public enum JavaEvent {

    /**
     * Login, logout, splash, bind-account and exit use the same keys as JsEvent, so a request and
     * its reply share one name.
     */
    LOGIN("kwin_login"),
    /**
     * 登出
     */
    LOGOUT("kwin_logout"),
    /**
     * 充值
     */
    RECHARGE("kwin_recharge"),
    /**
     * 提交玩家信息
     */
    SUBMIT_ROLE_INFO("kwin_submitRoleInfo"),
    /**
     * 退出游戏
     */
    EXIT("kwin_exit"),
    /**
     * 事件
     */
    EVENT("kwin_event"),
    /**
     * 打开应用商店
     */
    OPEN_APP_STORE("kwin_open_app_store"),
    /**
     * 通知SDK后台广告播放完毕
     */
    SPLASH("kwin_splash"),
    /**
     * 绑定账号
     */
    BIND_ACCOUNT("kwin_bind_account"),
    /**
     * 打开H5
     */
    OPEN_H5_BROWSER("kwin_openH5InBrower"),

    COPY("kwin_copy"),

    OPEN_EXTERNAL_BROWSER("kwin_openExternalBrower"),

    USER_CENTER("kwin_user_center"),

    ACTION_RECORD("kwin_action_record");

    private final String name;

    JavaEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
