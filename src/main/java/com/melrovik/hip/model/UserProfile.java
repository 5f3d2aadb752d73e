/*
 * Wraps a UserObj with ip and token and exposes getters that read the user's fields, returning a
 * default when user is null. The getters differ in how far they guard: some also replace a null
 * field, while others pass the field through as it is.
 */
package com.melrovik.hip.model;

import android.text.TextUtils;

import java.io.Serializable;

public class UserProfile implements Serializable {
    public UserObj user;
    public String ip;
    public String token;

    public UserProfile() {
    }

    /**
     * Returns "" only when user is null; a user with no fullname yields null. getDescription,
     * getPhoneNumber, getEmail and getAddress behave the same way.
     */
    public String getFullName() {
        String name = "";
        if (user != null) {
            name = user.fullname;
        }
        return name;
    }

    public String getDescription() {
        String description = "";
        if (user != null) {
            description = user.description;
        }
        return description;
    }

    /**
     * Chooses between the two caller-supplied strings by user.marriage; with no user the result is
     * "" rather than either argument.
     */
    public String getMarriage(String strMarried, String strSigle) {
        String name = "";
        if (user != null) {
            name = user.marriage ? strMarried : strSigle;
        }
        return name;
    }

    /**
     * Gives false when user is null, the same as for an unmarried user.
     */
    public boolean getMarriageCode() {
        boolean married = false;
        if (user != null) {
            married = user.marriage;
        }
        return married;
    }

    public String getGenderDisplay() {
        String genderDisplay = "";
        if (user != null) {
            genderDisplay = user.gender_display;
        }
        return genderDisplay;
    }

    /**
     * Always returns the empty string; nothing in the user is read.
     */
    public String getSkin() {
        return "";
    }

    /**
     * Gives 0 when user is null, which cannot be told apart from a user whose gender is 0.
     */
    public int getGender() {
        int code = 0;
        if (user != null) {
            code = user.gender;
        }
        return code;
    }

    /**
     * Checks both user and birth_day, so the result is never null; getMonth and getYear follow the
     * same pattern.
     */
    public String getDay() {
        String day = "";
        if (user != null) {
            if (user.birth_day != null) {
                day = user.birth_day;
            }
        }
        return day;
    }

    public String getMonth() {
        String month = "";
        if (user != null) {
            if (user.birth_month != null) {
                month = user.birth_month;
            }
        }
        return month;
    }

    public String getYear() {
        String year = "";
        if (user != null) {
            if (user.birth_year != null) {
                year = user.birth_year;
            }
        }

        return year;
    }

    /**
     * Keeps the placeholder dd/mm/yyyy unless birth_day is non-empty, then joins the three parts
     * with slashes; for example, 5, 7 and 1990 give 5/7/1990. Only birth_day is checked, so a null
     * month or year appears as the text null.
     */
    public String getDOB() {
        String dob = "dd/mm/yyyy";

        if (user != null) {
            if (!TextUtils.isEmpty(user.birth_day)) {
                dob = user.birth_day + "/" + user.birth_month + "/" + user.birth_year;
            } else {
                dob = "dd/mm/yyyy";
            }
        }

        return dob;
    }

    public String getPhoneNumber() {
        String phone = "";

        if (user != null) {
            phone = user.phone;
        }
        return phone;
    }

    public String getAddress() {

        return user != null ? user.address : "";
    }

    public String getEmail() {
        String email = "";

        if (user != null) {
            email = user.email;
        }
        return email;
    }
}
