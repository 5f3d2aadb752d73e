/*
 * Serializable holder of a type code, a topic id, a message and a link.
 */
package com.melrovik.hip.model;

import java.io.Serializable;

public class PushObj implements Serializable {
    public int type;
    public int idTopic;
    public String message;
    public String link;
}
