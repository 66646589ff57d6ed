// Stands in for play-services-tasks' Task, which Maven Central does not serve.
package com.google.android.gms.tasks;

/** The outcome of some work: a result or an exception once complete. */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();
}
