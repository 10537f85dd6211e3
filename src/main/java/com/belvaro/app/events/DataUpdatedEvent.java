package com.belvaro.app.events;

/**
 * Event posted when data has been updated
 */
public class DataUpdatedEvent {
}
