// Stand-in for Google Play Billing's client: connects to no store; its queries run on a background thread and find no product, so nothing is ever bought.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billing.EventLogger;
import billing.SetupListener;

public class a_2 {
    public final EventLogger f = new EventLogger();
    /** Product-details queries are supported. */
    public boolean p = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean ready;

    public a_2(Context context) {
    }

    /** Connects, then tells the listener on the main thread. */
    public void startConnection(SetupListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onSetupFinished(new BillingResult(0));
        });
    }

    public void endConnection() {
        ready = false;
        executor.shutdownNow();
    }

    /** Connected and ready. */
    public boolean a() {
        return ready;
    }

    /** The main-thread handler. */
    public Handler b() {
        return handler;
    }

    /** The result to report when a query could not be started. */
    public BillingResult d() {
        return ready ? new BillingResult(6) : f_2.j;
    }

    /** Runs task in the background; onTimeout runs on handler if it is not done after timeoutMillis. Null when it could not be started. */
    public Future<?> f(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (executor.isShutdown()) return null;
        Future<?> future = executor.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }
}
