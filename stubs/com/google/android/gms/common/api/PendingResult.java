// Stand-in for Google Play services' PendingResult: the result is ready at once and handed to the callback when set.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // Runs the callback at once on the calling thread, not later as the library does.
        callback.onResult(result);
    }
}
