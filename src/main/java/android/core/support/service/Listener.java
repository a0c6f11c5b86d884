package android.core.support.service;

/** What the service manager tells the app. */
public interface Listener {
    void onMessage();

    void onConfigFetched();
}
