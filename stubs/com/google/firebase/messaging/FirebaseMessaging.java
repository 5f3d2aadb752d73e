// Stand-in for Firebase's FirebaseMessaging: records the topics subscribed to.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Any string is recorded here, unlike the library, which rejects topic names outside its
     * allowed pattern.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    // Read-back of the topics subscribed to.
    public Set<String> getTopics() {
        return topics;
    }
}
