/*
 * Holds one device report. Setters fill the app, platform, channel, hardware, OS, carrier and
 * device fields, and only userId and serverTime are read back. If the object goes through
 * ReflectBeanUtils.objectToMap, each non-null field becomes a value under its field name, so
 * renaming a field renames its key. The int fields are included even when they are 0.
 */
package cn.valleria.kkcore.ca;

import java.util.Date;

/**
 * The device details sent by Valleria's report. The server's answer fills userId and serverTime.
 */
public class AppDevice {
    private String appBundleId;
    private String platform;
    /**
     * An int, so it is never null and always appears in a field map, as "0" unless set.
     */
    private int jailbreakFlag;
    private String appVersionName;
    private String appVersionCode;
    private String channelId;
    private String manufacturer;
    private String phoneModel;
    private String osVersion;
    private String operatorName;
    private String deviceId;
    /**
     * Null until set, either by setUserId or from the server's answer.
     */
    private String userId;
    private int apiVersionCode;
    /**
     * There is no setter, so it is filled only by writing the field directly, as a JSON reader
     * does.
     */
    private Date serverTime;

    public void setAppBundleId(String appBundleId) {
        this.appBundleId = appBundleId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setJailbreakFlag(int jailbreakFlag) {
        this.jailbreakFlag = jailbreakFlag;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApiVersionCode(int apiVersionCode) {
        this.apiVersionCode = apiVersionCode;
    }

    public Date getServerTime() {
        return serverTime;
    }
}
