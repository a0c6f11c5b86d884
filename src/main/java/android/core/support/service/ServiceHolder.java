package android.core.support.service;

/** Holds the app's service manager for as long as the app runs. */
public class ServiceHolder {
    private static ServiceManager instance;

    public static void setInstance(ServiceManager manager) {
        instance = manager;
    }
}
