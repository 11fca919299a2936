// Small working replacement for the EasyWindow floating-window library (not in the registries):
// inflates a content view and shows it over the activity's content, with the given gravity,
// y offset and alpha, until cancel().
package com.hjq.window;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EasyWindow<X> {

    private final Activity activity;
    private View contentView;
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private EasyWindow(Activity activity) {
        this.activity = activity;
    }

    public static EasyWindow<?> with(Activity activity) {
        return new EasyWindow<>(activity);
    }

    public EasyWindow<X> setContentView(int layoutId) {
        contentView = LayoutInflater.from(activity).inflate(layoutId,
                new FrameLayout(activity), false);
        return this;
    }

    public EasyWindow<X> setGravity(int gravity) {
        params.gravity = gravity;
        return this;
    }

    public EasyWindow<X> setYOffset(int yOffset) {
        params.topMargin = yOffset;
        return this;
    }

    public EasyWindow<X> setWindowAlpha(float alpha) {
        contentView.setAlpha(alpha);
        return this;
    }

    public EasyWindow<X> setText(int viewId, CharSequence text) {
        ((TextView) contentView.findViewById(viewId)).setText(text);
        return this;
    }

    /** Sets the text of the content's android.R.id.message view. */
    public EasyWindow<X> setText(CharSequence text) {
        return setText(android.R.id.message, text);
    }

    public void show() {
        // Adds the view to the activity's decor view, whereas EasyWindow adds its own window
        // through the WindowManager.
        if (contentView.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(contentView, params);
        }
    }

    public void cancel() {
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }
}
