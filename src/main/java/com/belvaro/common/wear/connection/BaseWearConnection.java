/*
 * Lets callers observe incoming wear messages and send outgoing ones through a running service of
 * type T. The service counts as running when the EventBus lookup for WearServiceStartedEvent
 * yields an event, and wear counts as available when the lookup for WearUnavailableEvent yields
 * null. Sends made while no service is found wait in backBuffer, and onServiceStarted posts them.
 * The constructor, observeMessages and sendMessage each try to start the service.
 */
package com.belvaro.common.wear.connection;

import android.content.Context;
import android.content.Intent;

import com.belvaro.common.utils.Log;
import com.belvaro.common.wear.connection.events.WearMessageReceivedEvent;
import com.belvaro.common.wear.connection.events.WearServiceStartedEvent;
import com.belvaro.common.wear.connection.events.WearUnavailableEvent;

import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * Can be used from any class to observe wear connection messages and post messages over
 * wear data layer.
 */
public class BaseWearConnection<T extends BaseWearService> {

    /**
     * onMessageReceived hands each event's message to this subject, and observeMessages returns a
     * stream built from it.
     */
    private final SerializedSubject<WearProtocolMessages.Message, WearProtocolMessages.Message> messageSubject =
            new SerializedSubject<>(PublishSubject.m());
    private Context context;
    /**
     * Keeps repeated observeMessages calls from registering this object with EventBus more than
     * once; unregister resets it so a later observeMessages registers again.
     */
    private boolean registered = false;
    /**
     * Messages sent before a service was found, kept in send order; the whole queue is dropped as
     * soon as a send finds wear unavailable.
     */
    private Queue<WearProtocolMessages.Message> backBuffer = new LinkedList<>();
    private Class<T> serviceClass;

    protected BaseWearConnection(Context context, Class<T> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
        startServiceIfNeeded();
    }

    public void unregister() {
        Log.d("BaseWearConnection", "Unregistering");
        EventBus.a().c(this);
        registered = false;
    }

    @Subscribe
    public void onMessageReceived(WearMessageReceivedEvent event) {
        Log.d("BaseWearConnection", "onMessageReceived");
        messageSubject.a(event.message);
    }

    @Subscribe(b = true)
    public void onServiceStarted(WearServiceStartedEvent event) {
        Log.d("BaseWearConnection", "Service started, posting backuffer");
        // Each queued message goes back through sendMessage, so the availability and service
        // checks apply to it again.
        while (!backBuffer.isEmpty()) {
            sendMessage(backBuffer.remove());
        }
    }

    protected Observable<WearProtocolMessages.Message> observeMessages() {
        if (!registered) {
            Log.d("BaseWearConnection", "Registering");
            EventBus.a().a(this);
        }
        registered = true;

        // Runs on every call, so observing again restarts a service that has stopped.
        startServiceIfNeeded();

        return messageSubject.a(100L);
    }

    protected void sendMessage(WearProtocolMessages.Message m) {
        // When wear is unavailable, both the current message and every queued message are
        // discarded.
        if (!isWearAvailable()) {
            Log.d("BaseWearConnection", "Wear unnavailable, dropping message");
            backBuffer.clear();
            return;
        }

        BaseWearService service = getService();
        if (service == null) {
            // The message waits here until onServiceStarted drains the queue.
            Log.d("BaseWearConnection", "No service, adding message to backbuffer: " + m.type.toString());
            startServiceIfNeeded();
            backBuffer.add(m);
        } else {
            Log.d("BaseWearConnection", "Posting: " + m.type.toString());
            // Serializes the message only for logging; the service does its own serialization when
            // it sends.
            Log.d("BaseWearConnection", "\tData: " + WearProtocolMessages.toJson(context, m).toString());
            service.sendMessage(m);
        }
    }

    private void startServiceIfNeeded() {
        // Does nothing when a service is already found or when wear is marked unavailable.
        if (!isServiceRunning() && isWearAvailable()) {
            context.startService(new Intent(context, serviceClass));
        }
    }

    private boolean isServiceRunning() {
        return getService() != null;
    }

    private BaseWearService getService() {
        WearServiceStartedEvent event = EventBus.a().a(WearServiceStartedEvent.class);
        return event == null ? null : event.service;
    }

    private boolean isWearAvailable() {
        return EventBus.a().a(WearUnavailableEvent.class) == null;
    }

}
