// Stand-in for a piece of an outside imaging library that can't be had: keeps a load's result or
// error, and whether the load was cancelled.
package com.app.async.future;

import com.app.imaging.bitmap.BitmapResult;

public class ImageLoadCallback {
    private boolean cancelled;
    private BitmapResult result;
    private Exception error;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setResult(BitmapResult result) {
        this.result = result;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public BitmapResult getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
