/*
 * Shows a native ad from a holder full screen in its own activity. launch keeps the holder in a
 * static field and starts the activity in a new task, and onCreate takes that holder and clears
 * the field. The ad is drawn by a FacebookNativeAd renderer, and an "X" button on top closes the
 * screen. When the activity is destroyed, the holder's listener gets onClosed, whatever the reason
 * for closing.
 */
package android.core.support.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.core.support.ads.cache.AdEventListener;
import android.core.support.ads.network.FacebookNativeAd;
import android.core.support.ads.network.NativeAdHolder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;

/** Shows a Facebook native ad full screen, as an interstitial; closing it tells the holder's listener. */
public class FView extends Activity {
    /**
     * Static because the Intent carries no holder. launch sets it, and the next onCreate reads it
     * and clears it.
     */
    private static NativeAdHolder pendingHolder;
    private NativeAdHolder holder;

    public static void launch(Context context, NativeAdHolder holder, NativeAd ad) {
        pendingHolder = holder;
        context.startActivity(new Intent(context, FView.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holder = pendingHolder;
        // Cleared so that an FView created later without a launch finds null and finishes at once,
        // instead of showing an old ad.
        pendingHolder = null;
        final NativeAd nativeAd = holder == null ? null : holder.getAd();
        // Nothing to show, so the screen closes at once. If the holder is set but has no ad,
        // onDestroy still reports onClosed to its listener.
        if (holder == null || nativeAd == null) {
            finish();
            return;
        }
        final FrameLayout root = new FrameLayout(this);
        // renders the ad as the Facebook native view ad does
        new FacebookNativeAd(holder.getAdsContext()) {
            {
                // The instance initializer points the renderer's context field at this activity
                // before createView, so the ad views are built for this activity.
                context = FView.this;
                root.addView(createView(nativeAd));
            }
        };
        Button close = new Button(this);
        close.setText("X");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Added after the ad view, so the FrameLayout draws the button above it, in the top end
        // corner.
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy: the X button, back, or the early finish when there is no ad.
        AdEventListener listener = holder == null ? null : holder.getListener();
        if (listener != null) {
            listener.onClosed(holder);
        }
    }
}
