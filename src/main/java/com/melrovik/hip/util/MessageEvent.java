/*
 * Pairs a text message with an int type code, which the one-argument constructor sets to 0.
 */
package com.melrovik.hip.util;

public class MessageEvent {

    public String message;
    public int typeCode;

    public MessageEvent(String message) {
        this.message = message;
        this.typeCode = 0;
    }

    public MessageEvent(String message, int typeCode) {
        this.message = message;
        this.typeCode = typeCode;
    }

}
