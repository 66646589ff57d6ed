// Stands in for play-services-tasks' Continuation, which Maven Central does not serve.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
