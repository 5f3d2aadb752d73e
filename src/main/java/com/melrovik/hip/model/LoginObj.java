/*
 * Plain holder of a token, an int expire value, a platform code, and device and app strings;
 * LoginData carries one under data.
 */
package com.melrovik.hip.model;

public class LoginObj {
    public String token;

    public int expire;

    public String ip;
    public int platform;
    public String device_id;
    public String device_brand;
    public String device_model;
    public String device_os_version;
    public String platform_display;
    public String app_version;
    public String device_imei;
    public String device_mac;
}
