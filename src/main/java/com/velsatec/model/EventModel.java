/*
 * Name and value strings that Gson reads and writes by field name.
 */
package com.velsatec.model;

/**
 * Game event parsed from the JSON payload of kwin_event and passed to each handler's event.
 */
public class EventModel {
    private String eventName;
    private String value;
}
