/*
 * A no-op AdEventListener whose five callbacks ignore their arguments, usable wherever a listener
 * is required but no reaction is wanted.
 */
package android.core.support.ads.manager;

import android.core.support.ads.cache.AdHolder;
import android.core.support.ads.cache.AdEventListener;

public class EmptyAdListener implements AdEventListener {
    @Override
    public void onError(AdHolder holder, String errorMessage, int errorCode) {
    }

    @Override
    public void onLoaded(AdHolder holder) {
    }

    @Override
    public void onClicked(AdHolder holder) {
    }

    @Override
    public void onShown(AdHolder holder) {
    }

    @Override
    public void onClosed(AdHolder holder) {
    }
}
