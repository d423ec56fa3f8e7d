/*
 * Static helpers for centred toasts: showToast always uses the long duration, and
 * showToastWithDuration picks short or long from its flag. Both set centre gravity before showing.
 * debugLog takes a message and discards it.
 */
package com.syvetor.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context ctx, String message) {
        Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastWithDuration(Context ctx, String message, boolean shortDuration) {
        Toast toast = null;
        if (shortDuration)
            toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        else
            toast = Toast.makeText(ctx, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void debugLog(String logMessage) {
        // Logging is disabled; this method intentionally does nothing.
    }
}
