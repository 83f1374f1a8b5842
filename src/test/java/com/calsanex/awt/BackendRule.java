package com.calsanex.awt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import taxibackend.TaxiBackend;

/** Starts the backend stand-in on a free port and points the app's fixed URLs at it through the proxy. */
public class BackendRule extends ExternalResource {
    TaxiBackend server;

    @Override
    protected void before() throws Throwable {
        server = new TaxiBackend(0, TaxiBackend.DATA);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Override
    protected void after() {
        // Moves the proxy off this server's port before stopping it.
        System.setProperty("http.proxyPort", "9");
        server.stop();
    }

    /** Runs the main looper, where Volley delivers replies, until the condition holds or 10 s pass. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms give the 10 s limit. On timeout it returns quietly, so callers
        // assert afterwards.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
