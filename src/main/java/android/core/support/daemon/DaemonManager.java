/*
 * Starts the given daemon service with an explicit Intent; its work loop begins in the service's
 * onCreate.
 */
package android.core.support.daemon;

import android.content.Context;
import android.content.Intent;

public class DaemonManager {

    public static void start(Context context, Class<? extends BaseDaemonService> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }
}
