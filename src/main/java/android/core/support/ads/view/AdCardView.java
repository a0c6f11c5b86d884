package android.core.support.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The card frame that view ads are shown in. */
public class AdCardView extends FrameLayout {

    public AdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks the card as an ad with a small "Ad" label in its top left corner. */
    public void addAttributionView() {
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setTextSize(10);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xFFFFA000);
        label.setPadding(6, 0, 6, 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }
}
