package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei Mobile Services' Task (HMS is not in this repository and no registry serves it):
 * only the members this project calls. Plain and synchronous: a Task is already complete when it is
 * returned, and a listener that matches runs at once.
 */
public class Task<T> {

    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * The HMS Task has no such factory, because the SDK completes its tasks itself.
     */
    public static <T> Task<T> success(T result) {
        return new Task<T>(result, null);
    }

    public static <T> Task<T> failure(Exception exception) {
        return new Task<T>(null, exception);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
