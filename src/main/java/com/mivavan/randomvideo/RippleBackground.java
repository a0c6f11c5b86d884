package com.mivavan.randomvideo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {

    private boolean isAnimating = false;
    private Paint paint;
    private int rippleColor;
    private float strokeWidth;
    private float maxRadius;
    private int delay;

    private int duration;
    private int rippleCount;
    private float scale;
    private int style;

    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;

    private ArrayList<RippleCircle> ripples = new ArrayList<>();

    private LayoutParams layoutParams;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        if (isInEditMode())
            return;

        if (null == attrs) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RippleBackground);
        rippleColor = typedArray.getColor(0, getResources()
                .getColor(R.color.colorhalfTransparentRed));
        strokeWidth = typedArray.getDimension(5,
                getResources().getDimension(R.dimen.rippleStrokeWidth));
        maxRadius = typedArray.getDimension(2,
                getResources().getDimension(R.dimen.rippleRadius));
        duration = typedArray.getInt(1, 3000);
        rippleCount = typedArray.getInt(3, 6);
        scale = typedArray.getFloat(4, 6.0f);
        style = typedArray.getInt(6, 0);
        typedArray.recycle();

        delay = duration / rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);
        if (style == 0) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else
            paint.setStyle(Paint.Style.STROKE);
        paint.setColor(rippleColor);

        layoutParams = new LayoutParams((int) (2 * (maxRadius + strokeWidth)),
                (int) (2 * (maxRadius + strokeWidth)));
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animators = new ArrayList<>();

        for (int i = 0; i < rippleCount; i++) {
            RippleCircle rippleView = new RippleCircle(getContext());
            addView(rippleView, layoutParams);
            ripples.add(rippleView);

            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, StringDecoder.decode(""), 1.0f, scale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * delay);
            scaleXAnimator.setDuration(duration);
            animators.add(scaleXAnimator);

            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, StringDecoder.decode(""), 1.0f, scale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delay);
            scaleYAnimator.setDuration(duration);
            animators.add(scaleYAnimator);

            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, StringDecoder.decode(""), 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delay);
            alphaAnimator.setDuration(duration);
            animators.add(alphaAnimator);
        }

        animatorSet.playTogether(animators);
    }

    public boolean isRippling() {
        return isAnimating;
    }

    public void startRippleAnimation() {
        if (!isRippling()) {
            for (RippleCircle rippleCircle : ripples) {
                rippleCircle.setVisibility(VISIBLE);
            }
            animatorSet.start();
            isAnimating = true;
        }
    }

    private class RippleCircle extends View {
        public RippleCircle(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        }
    }
}
