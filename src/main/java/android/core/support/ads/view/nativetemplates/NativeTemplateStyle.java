/*
 * Holds the optional style values that GoogleNativeView.applyStyles reads. Any field left at its
 * default of null, 0 or 0f is skipped, so the layout's own styling stays. The builder makes one
 * instance at construction, its setter writes fields directly, and build returns that same
 * instance, so a setter called after build still changes the built style. The builder sets only
 * backgroundResource; every other field keeps its default.
 */
package android.core.support.ads.view.nativetemplates;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    /**
     * Drawable resource id; 0 means none and is skipped.
     */
    private int backgroundResource;
    /**
     * A null drawable leaves that view's background unchanged.
     */
    private ColorDrawable primaryBackground;
    private ColorDrawable secondaryBackground;
    private ColorDrawable tertiaryBackground;
    private ColorDrawable ctaBackground;
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    private Typeface tertiaryTypeface;
    private Typeface ctaTypeface;
    /**
     * Colors are ARGB ints; 0 counts as unset.
     */
    private int primaryTextColor;
    private int secondaryTextColor;
    private int tertiaryTextColor;
    private int ctaTextColor;
    /**
     * Sizes are in sp; values of zero or less are ignored.
     */
    private float primaryTextSize;
    private float secondaryTextSize;
    private float tertiaryTextSize;
    private float ctaTextSize;

    public ColorDrawable getCtaBackground() { return ctaBackground; }

    public float getCtaTextSize() {
        return ctaTextSize;
    }

    public Typeface getCtaTypeface() {
        return ctaTypeface;
    }

    public int getCtaTextColor() {
        return ctaTextColor;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }
    
    public ColorDrawable getPrimaryBackground() {
        return primaryBackground;
    }

    public float getPrimaryTextSize() {
        return primaryTextSize;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public ColorDrawable getSecondaryBackground() {
        return secondaryBackground;
    }

    public float getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public ColorDrawable getTertiaryBackground() {
        return tertiaryBackground;
    }

    public float getTertiaryTextSize() {
        return tertiaryTextSize;
    }

    public Typeface getTertiaryTypeface() {
        return tertiaryTypeface;
    }

    public int getTertiaryTextColor() {
        return tertiaryTextColor;
    }

    public static class NativeTemplateStyleBuilder {
        /**
         * Created once per builder and shared by every build call on it.
         */
        private NativeTemplateStyle style;

        public NativeTemplateStyleBuilder() {
            style = new NativeTemplateStyle();
        }

        /**
         * Returns the builder's single instance without copying it, so repeated calls return the
         * same object.
         */
        public NativeTemplateStyle build() {
            return style;
        }

        public NativeTemplateStyleBuilder setBackgroundResource(int backgroundResource) {
            style.backgroundResource = backgroundResource;
            return this;
        }
    }
}
