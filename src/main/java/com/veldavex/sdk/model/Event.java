/*
 * Holds one event record: a timestamp, a user id, a source and an event name, all public and set
 * by the constructor.
 */
package com.veldavex.sdk.model;

/**
 * Event model
 */
public final class Event {
    /**
     * Token
     */
    public String token;

    /**
     * Timestamp
     */
    public long timestamp;

    /**
     * User id
     */
    public String userId;

    /**
     * Source
     */
    public String source;

    /**
     * Event name
     */
    public String eventName;

    /**
     * token is not a parameter, so it starts null.
     */
    public Event(long timestamp, String userId, String source, String eventName) {
        this.timestamp = timestamp;
        this.userId = userId;
        this.source = source;
        this.eventName = eventName;
    }
}
