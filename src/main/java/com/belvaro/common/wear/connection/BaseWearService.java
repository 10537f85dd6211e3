/*
 * Runs as a WearableListenerService that connects a Google API client when created, loads the node
 * set for "belvaro/events", and then posts a WearServiceStartedEvent that carries itself. Outgoing
 * messages are turned into UTF-8 JSON through WearProtocolMessages and sent to each known node.
 * Incoming payloads are decoded and reposted on EventBus as WearMessageReceivedEvent. Messages
 * sent while the node set is still null wait in backBuffer until updateNodes sets it. The nodes
 * field is read and written under this object's monitor.
 */
package com.belvaro.common.wear.connection;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.belvaro.common.utils.Log;
import com.belvaro.common.utils.RxGoogleApi;
import com.belvaro.common.wear.connection.events.WearMessageReceivedEvent;
import com.belvaro.common.wear.connection.events.WearServiceStartedEvent;
import com.belvaro.common.wear.connection.events.WearUnavailableEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * Sends and receives wear messages on path "belvaro/events". Any error posts a sticky
 * WearUnavailableEvent.
 */
public abstract class BaseWearService extends WearableListenerService {

    private RxGoogleApi googleApi;
    /**
     * Null until the first updateNodes call; null means the receiving nodes are not known yet.
     */
    private Set<Node> nodes;
    private List<WearProtocolMessages.Message> backBuffer = new ArrayList<>();

    public void sendMessage(WearProtocolMessages.Message m) {
        Set<Node> nodes = getNodes();
        if (nodes == null) {
            synchronized (this) {
                // Re-checks under the lock so that a message is not buffered just after
                // updateNodes stored the nodes. If nodes appeared in between, the recursive call
                // takes the sending branch.
                if (getNodes() == null) {
                    backBuffer.add(m);
                    return;
                }
            }
            sendMessage(m);
        } else {
            // googleApi is null after onDestroy, so a send at that point reports a wear error
            // instead of sending.
            if (googleApi == null) {
                onWearError(new RuntimeException("Wtf, google api is null"));
                return;
            }

            googleApi.observeClient()
                    .a(Schedulers.c())
                    .a(client -> sendToNodes(nodes, m, client), this::onWearError);
        }
    }

    /*package*/ void sendToNodes(Set nodes, WearProtocolMessages.Message m, GoogleApiClient client) {
        // The raw Set is walked as Nodes, and serialize runs once for each node, so every node
        // gets an identical payload.
        Iterator<Node> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            Node node = iterator.next();
            Wearable.c.a(client, node.a(), "belvaro/events", serialize(m)).a();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // googleApi must exist before observeClient is called; the connected client then goes to
        // onApiConnected and any error goes to onWearError.
        initGoogleApi();
        googleApi.observeClient()
                .a(Schedulers.c())
                .a(client -> onApiConnected(client), this::onWearError);
    }

    /*package*/ void onApiConnected(GoogleApiClient client) {
        // Nodes are loaded before the started event is posted, so messages that connections flush
        // in response already find a node set.
        fetchCapabilityNodes(client);
        EventBus.a().e(new WearServiceStartedEvent(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.a().b(WearServiceStartedEvent.class);
        // Clearing the field makes later sendMessage calls go to onWearError rather than use a
        // disconnected client.
        if (googleApi != null) {
            googleApi.disconnect();
            googleApi = null;
        }
    }

    @Override
    public void a(MessageEvent messageEvent) {
        super.a(messageEvent);
        try {
            // A payload that is not valid JSON, or that WearProtocolMessages cannot read, reaches
            // onWearError and disables wear.
            WearProtocolMessages.Message m = deserialize(messageEvent.a());
            onWearMessageReceived(m);
        } catch (Exception e) {
            onWearError(e);
        }
    }

    @Override
    public void a(CapabilityInfo capabilityInfo) {
        super.a(capabilityInfo);
        // A capability change replaces the whole node set and flushes any buffered messages.
        updateNodes(capabilityInfo.b());
    }

    protected void onWearMessageReceived(WearProtocolMessages.Message m) {
        Log.d("BaseWearService", "onWearMessageReceived: " + m.type.toString());
        EventBus.a().d(new WearMessageReceivedEvent(m));
    }

    private void updateNodes(Set<Node> nodes) {
        Log.d("BaseWearService", "Updating nodes: " + nodes.size());
        synchronized (this) {
            this.nodes = nodes;
        }
        // Buffered messages go back into sendMessage, which now finds a non-null node set and
        // sends them straight away.
        if (!backBuffer.isEmpty()) {
            for (WearProtocolMessages.Message m : backBuffer) {
                sendMessage(m);
            }
            backBuffer.clear();
        }
    }

    private Set<Node> getNodes() {
        synchronized (this) {
            return nodes;
        }
    }

    private void fetchCapabilityNodes(GoogleApiClient apiClient) {
        CapabilityApi.GetCapabilityResult result =
                Wearable.b.a(apiClient, "belvaro/events", 1).a();
        CapabilityInfo capabilityInfo = result.a();
        updateNodes(capabilityInfo.b());
    }

    private void initGoogleApi() {
        googleApi = new RxGoogleApi(new GoogleApiClient.Builder(this)
                .a(Wearable.f));
    }

    private WearProtocolMessages.Message deserialize(byte[] bytes) {
        try {
            JSONObject json = new JSONObject(new String(bytes, "utf-8"));
            return WearProtocolMessages.fromJson(json);
        } catch (UnsupportedEncodingException | JSONException e) {
            // Checked exceptions are wrapped so that the catch in the message callback reports
            // them through onWearError.
            throw new RuntimeException("Failed to deserialize wear message", e);
        }
    }

    private byte[] serialize(WearProtocolMessages.Message m) {
        JSONObject json = WearProtocolMessages.toJson(this, m);
        try {
            return json.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException | NullPointerException e) {
            throw new RuntimeException("Failed to serialize wear message", e);
        }
    }
    
    private void onWearError(Throwable e) {
        // Only the exact "Wearable api not supported" message is logged as a warning. Every error
        // posts WearUnavailableEvent, after which BaseWearConnection drops sends and stops
        // starting the service.
        if (e instanceof RuntimeException
                && "Wearable api not supported".equals(((RuntimeException) e).getMessage())) {
            Log.w("BaseWearService", "Wearable api not supported, disabling Wear");
        } else {
            Log.d("BaseWearService", "onError, disabling Wear feature", e);
        }

        EventBus.a().e(new WearUnavailableEvent());
    }
}
