/*
 * Registers itself as both the connection and the failure listener on the built GoogleApiClient,
 * and mirrors state into a BehaviorSubject. onConnected pushes the client, while suspension,
 * disconnect and most failures push null. An API_UNAVAILABLE failure passes a RuntimeException
 * instead. observeClient applies b() with a non-null predicate and then a(1) before returning the
 * subject.
 */
package com.belvaro.common.utils;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class RxGoogleApi implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    GoogleApiClient client;
    /**
     * Seeded with null so a new subscriber receives a value before any callback fires; null is
     * what the code pushes whenever no connected client is available.
     */
    BehaviorSubject<GoogleApiClient> connectionSubject = BehaviorSubject.create((GoogleApiClient) null);

    public RxGoogleApi(GoogleApiClient.Builder builder) {
        client = builder
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .build();
        client.e();
    }

    public Observable<GoogleApiClient> observeClient() {
        // When i() reports false, e() is called again before returning, which is the same call the
        // constructor makes right after build().
        if(!client.i()) {
            client.e();
        }
        return connectionSubject
                .b(new Func1<GoogleApiClient, Boolean>() {
                    @Override
                    public Boolean call(GoogleApiClient googleApiClient) {
                        return googleApiClient != null;
                    }
                })
                .a(1);
    }

    public void disconnect() {
        if(client.i()) {
            // null is pushed before g() is called, so the subject already holds null when g()
            // runs.
            connectionSubject.a((GoogleApiClient) null);
            client.g();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        connectionSubject.a(client);
    }

    @Override
    public void onConnectionSuspended(int i) {
        String str = "UNKNOWN";
        switch (i) {
            // Cause codes other than these two keep the label UNKNOWN; every cause is logged and
            // then pushes null.
            case CAUSE_NETWORK_LOST:
                str = "CAUSE_NETWORK_LOST";
                break;
            case CAUSE_SERVICE_DISCONNECTED:
                str = "CAUSE_SERVICE_DISCONNECTED";
                break;
        }
        Log.log("RxGoogleApi", "onConnectionSuspended: " + str);
        connectionSubject.a((GoogleApiClient) null);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if(connectionResult == null) {
            connectionSubject.a((GoogleApiClient) null);
        } else {
            Log.log("RxGoogleApi", "Google api error: " + connectionResult.e());
            if(connectionResult.c() == ConnectionResult.API_UNAVAILABLE) {
                connectionSubject.a(new RuntimeException("Wearable api not supported"));
            } else {
                connectionSubject.a((GoogleApiClient) null);
            }
        }
    }
}
