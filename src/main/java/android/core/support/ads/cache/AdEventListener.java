/*
 * Callbacks through which an ad loader reports its holder's load, show, click, error and close
 * events.
 */
package android.core.support.ads.cache;

public interface AdEventListener {

    void onLoaded(AdHolder ad);

    void onClicked(AdHolder ad);

    void onShown(AdHolder ad);

    void onError(AdHolder ad, String errorMessage, int errorCode);

    void onClosed(AdHolder ad);

}
