/*
 * Generic event holder: the sender sets an id and a payload of type T, and receivers switch on the
 * id to know how to read the payload.
 */
package org.qualaro.module.common.base;

/**
 * An EventBus event: an id telling what happened and the object it carries.
 */
public class BaseEvent<T> {

    /**
     * Stays zero until setEventId is called.
     */
    private int eventId;
    private T object;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
