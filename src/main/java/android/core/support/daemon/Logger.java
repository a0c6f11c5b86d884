package android.core.support.daemon;

/** Whether the daemon runs in debug mode. */
public class Logger {
    public static boolean debug = true;
}
