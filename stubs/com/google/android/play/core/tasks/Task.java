// Stand-in for Play Core's task (Play Core is not served here): a task that is already complete,
// successful with a result or not; a listener added to it is called at once.
package com.google.android.play.core.tasks;

public final class Task<T> {
    private final boolean successful;
    private final T result;

    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Null for a failed task here; Play Core throws.
     */
    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
