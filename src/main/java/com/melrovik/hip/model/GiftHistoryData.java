/*
 * Response carrying a single gift history record, with status fields from StatusObj.
 */
package com.melrovik.hip.model;

public class GiftHistoryData extends StatusObj {
    public GiftHistory data;
}
