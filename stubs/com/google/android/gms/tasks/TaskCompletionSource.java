// Stands in for play-services-tasks' TaskCompletionSource, which Maven Central does not serve.
package com.google.android.gms.tasks;

/** Completes its task once, with a result or an exception. */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<TResult>() {
        @Override
        public boolean isComplete() {
            return complete;
        }

        @Override
        public boolean isSuccessful() {
            return complete && exception == null;
        }

        // An incomplete task returns null here, whereas play-services-tasks throws
        // IllegalStateException; a failed one throws IllegalStateException instead of the
        // library's RuntimeExecutionException.
        @Override
        public TResult getResult() {
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }
    };
    private boolean complete;
    private TResult result;
    private Exception exception;

    public Task<TResult> getTask() {
        return task;
    }

    public synchronized void setResult(TResult result) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.result = result;
        complete = true;
    }

    public synchronized void setException(Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.exception = exception;
        complete = true;
    }
}
