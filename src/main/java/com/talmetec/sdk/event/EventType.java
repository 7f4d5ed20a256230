/*
 * Kinds of tracked event; REGISTERED is the only one.
 */
package com.talmetec.sdk.event;

public enum EventType {
    REGISTERED
}
