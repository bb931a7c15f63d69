// Stand-in for the CookieBar2 library (not served by any registry): only the members this app calls.
package org.aviran.cookiebar2;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A bar (icon, title, message and an action) laid over the activity's window, at the top or the
 * bottom. A new cookie replaces the one showing. It goes away on its action if the action says so,
 * on a sideways swipe if enabled, or after two seconds if auto-dismiss is on.
 */
public class CookieBar {

    private static final long AUTO_DISMISS_MS = 2000;

    private final Activity activity;
    private final CookieView view;

    private CookieBar(final Builder builder) {
        activity = builder.activity;
        view = new CookieView(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setClickable(true);
        int pad = dp(16);
        view.setPadding(pad, pad, pad, pad);
        if (builder.backgroundColor != 0) {
            view.setBackgroundColor(ContextCompat.getColor(activity, builder.backgroundColor));
        }

        if (builder.iconRes != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(builder.iconRes);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(36), dp(36));
            iconParams.rightMargin = dp(12);
            view.addView(icon, iconParams);
        }

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            TextView title = new TextView(activity);
            title.setText(builder.title);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (builder.titleColor != 0) {
                title.setTextColor(ContextCompat.getColor(activity, builder.titleColor));
            }
            texts.addView(title);
        }
        if (builder.message != null) {
            TextView message = new TextView(activity);
            message.setText(builder.message);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (builder.messageColor != 0) {
                message.setTextColor(ContextCompat.getColor(activity, builder.messageColor));
            }
            texts.addView(message);
        }
        view.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        if (builder.action != null) {
            TextView action = new TextView(activity);
            action.setText(builder.action);
            action.setTypeface(Typeface.DEFAULT_BOLD);
            action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (builder.titleColor != 0) {
                action.setTextColor(ContextCompat.getColor(activity, builder.titleColor));
            }
            action.setPadding(dp(12), dp(8), 0, dp(8));
            final OnActionClickListener listener = builder.actionListener;
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            view.addView(action);
        }

        if (builder.swipeToDismiss) {
            view.setOnTouchListener(new SwipeToDismiss());
        }
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /** Starts a cookie for the activity. */
    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    /** Removes the cookie the activity shows, if any. */
    public static void dismiss(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (child instanceof CookieView) {
                removeCookie(decor, (CookieView) child, ((CookieView) child).animationOut);
            }
        }
    }

    /** The cookie's view; it keeps the animation it leaves with. */
    private static final class CookieView extends LinearLayout {
        int animationOut;
        boolean leaving;

        CookieView(Activity activity) {
            super(activity);
        }
    }

    private static void removeCookie(final ViewGroup decor, final CookieView cookie, int animationOut) {
        if (cookie.leaving) {
            return;
        }
        cookie.leaving = true;
        long delay = 0;
        if (animationOut != 0) {
            Animation out = AnimationUtils.loadAnimation(cookie.getContext(), animationOut);
            out.setFillAfter(true);
            cookie.startAnimation(out);
            delay = out.getDuration();
        }
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                cookie.clearAnimation();
                decor.removeView(cookie);
            }
        }, delay);
    }

    /** The cookie's view. */
    public View getView() {
        return view;
    }

    private void show(Builder builder) {
        dismiss(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        boolean bottom = (builder.position & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        view.animationOut = bottom ? builder.animationOutBottom : builder.animationOutTop;
        decor.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                bottom ? Gravity.BOTTOM : Gravity.TOP));
        int animationIn = bottom ? builder.animationInBottom : builder.animationInTop;
        if (animationIn != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, animationIn));
        }
        if (builder.autoDismiss) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view.getParent() instanceof ViewGroup) {
                        removeCookie((ViewGroup) view.getParent(), view, view.animationOut);
                    }
                }
            }, AUTO_DISMISS_MS);
        }
    }

    /** Follows a sideways drag and removes the cookie when it is dragged past a third of its width. */
    private final class SwipeToDismiss implements View.OnTouchListener {
        private float downX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    v.setTranslationX(event.getRawX() - downX);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float dx = event.getRawX() - downX;
                    if (Math.abs(dx) > v.getWidth() / 3f && v.getParent() instanceof ViewGroup) {
                        removeCookie((ViewGroup) v.getParent(), view, 0);
                    } else {
                        v.animate().translationX(0).start();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    /** Collects what the cookie shows and how it comes and goes. */
    public static class Builder {
        private final Activity activity;
        private int backgroundColor;
        private String title;
        private int iconRes;
        private int titleColor;
        private String message;
        private int messageColor;
        private boolean swipeToDismiss = true;
        private int animationInTop;
        private int animationInBottom;
        private int animationOutTop;
        private int animationOutBottom;
        private int position = Gravity.TOP;
        private boolean autoDismiss = true;
        private String action;
        private OnActionClickListener actionListener;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** A colour resource. */
        public Builder setBackgroundColor(int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** A drawable resource. */
        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /** A colour resource. */
        public Builder setTitleColor(int colorRes) {
            this.titleColor = colorRes;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** A colour resource. */
        public Builder setMessageColor(int colorRes) {
            this.messageColor = colorRes;
            return this;
        }

        public Builder setSwipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        /** Animation resources for arriving at the top and at the bottom. */
        public Builder setAnimationIn(int topAnimation, int bottomAnimation) {
            this.animationInTop = topAnimation;
            this.animationInBottom = bottomAnimation;
            return this;
        }

        /** Animation resources for leaving from the top and from the bottom. */
        public Builder setAnimationOut(int topAnimation, int bottomAnimation) {
            this.animationOutTop = topAnimation;
            this.animationOutBottom = bottomAnimation;
            return this;
        }

        /** Gravity.TOP (the default) or Gravity.BOTTOM. */
        public Builder setCookiePosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setEnableAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setAction(String action, OnActionClickListener listener) {
            this.action = action;
            this.actionListener = listener;
            return this;
        }

        public CookieBar show() {
            CookieBar cookie = new CookieBar(this);
            cookie.show(this);
            return cookie;
        }
    }
}
