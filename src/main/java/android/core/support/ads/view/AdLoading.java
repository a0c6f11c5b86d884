package android.core.support.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/** A full-screen loading screen shown for a few seconds before an interstitial. */
public class AdLoading extends Activity {
    private static AdLoading current;

    public interface OnFinishListener {
        void onFinish();
    }

    /** Shows the loading screen for that many seconds, then closes it and calls the listener. */
    public static void show(Context context, int seconds, final OnFinishListener listener) {
        context.startActivity(new Intent(context, AdLoading.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.finish();
                }
                listener.onFinish();
            }
        }, seconds * 1000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
