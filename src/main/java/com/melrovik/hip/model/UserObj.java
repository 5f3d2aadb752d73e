/*
 * Serializable user record with the birth date split into three strings, an ImgObj avatar, a
 * VariantObj list and referral fields; getReferralCode is its only method.
 */
package com.melrovik.hip.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class UserObj implements Serializable {
    public int id;
    public int point;
    public String fullname;
    public int gender;
    public String birth_day;
    public String birth_month;
    public String birth_year;
    public String phone;
    public String email;
    public ImgObj avatar;
    public String gender_display;
    public String level_display;
    public int total_point;
    public int level;
    public int banned_expire;
    public int user_status;
    public String user_status_display;
    public ArrayList<VariantObj> variant;
    public String description;
    public int total_referral;
    public String referral_code;
    /**
     * Both referral flags start false, whichever constructor path fills the rest.
     */
    public boolean add_referral = false;
    public boolean edit_referral = false;
    public String address;
    public boolean marriage;
    public boolean set_password;

    public UserObj() {

    }

    /**
     * Turns a null or empty referral_code into the empty string and stores it, so the field itself
     * reads non-null after the first call. For example, null becomes "" while AB12 is returned
     * unchanged.
     */
    public String getReferralCode() {
        if (TextUtils.isEmpty(this.referral_code)) {
            this.referral_code = "";
        }
        return this.referral_code;
    }
}
