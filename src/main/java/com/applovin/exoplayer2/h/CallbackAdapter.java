/*
 * Adapts one stored delegate to three callback interfaces, and each callback casts it to its own
 * expected type, so an instance serves only the interface matching its delegate. Extractor
 * creation passes it to ProgressiveMediaSource.Factory.b, Volley errors clear a loading flag, and
 * task continuations copy an outcome into a completion source.
 */
package com.applovin.exoplayer2.h;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import loading.LoadingCallback;

public final class CallbackAdapter implements ProgressiveMediaExtractor.Factory, Continuation, Response.ErrorListener {
    /**
     * Untyped, so a mismatched delegate fails with ClassCastException only when a callback runs.
     */
    public final Object delegate;

    public CallbackAdapter(Object obj) {
        this.delegate = obj;
    }

    @Override // com.applovin.exoplayer2.h.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor() {
        return ProgressiveMediaSource.Factory.b((com.applovin.exoplayer2.e.ExtractorsFactory) this.delegate);
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        ((LoadingCallback) this.delegate).host.setLoading(false);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.delegate;
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
            return null;
        }
        Exception exception = task.getException();
        // A failed task with no exception leaves the completion source unset.
        if (exception != null) {
            taskCompletionSource.setException(exception);
        }
        return null;
    }
}
