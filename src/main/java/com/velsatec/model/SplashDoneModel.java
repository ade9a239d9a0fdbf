/*
 * Holds the app version, platform type and two configured URLs that splashCallBack packs into the
 * JSON sent with the splash event. Values are set through the constructors, and the setters allow
 * later changes.
 */
package com.velsatec.model;

public class SplashDoneModel {
    private String version;
    private String platformType;
    private String privaceUrl;
    private String userUrl;

    /**
     * Stores each argument as given; splashCallBack passes the extras-config lookups unchanged,
     * whatever they return.
     */
    public SplashDoneModel(String version, String platformType, String privaceUrl, String userUrl) {
        this.version = version;
        this.platformType = platformType;
        this.privaceUrl = privaceUrl;
        this.userUrl = userUrl;
    }

    /**
     * Leaves privaceUrl and userUrl null; splashCallBack uses the four-argument form instead.
     */
    public SplashDoneModel(String version, String platformType) {
        this.version = version;
        this.platformType = platformType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getPrivaceUrl() {
        return privaceUrl;
    }

    public void setPrivaceUrl(String privaceUrl) {
        this.privaceUrl = privaceUrl;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }
}
