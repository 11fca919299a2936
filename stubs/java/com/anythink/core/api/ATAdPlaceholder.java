// Stand-in for the AnyThink ad SDK (an ad service, not rebuilt): the plain views its ads show as,
// and the main-looper posting that makes its loads asynchronous.
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public class ATAdPlaceholder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Posts a load to the main looper: it succeeds for a non-empty placement id, fails otherwise.
     */
    public static void load(String placementId, Runnable onLoaded, Consumer<AdError> onFailed) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                onFailed.accept(new AdError("4001", "placement id is empty"));
            } else {
                onLoaded.run();
            }
        });
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** A solid block with a word on it, white on the given colour. */
    public static TextView view(Context context, String label, int color) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Covers the activity's window with a placeholder; a click on it removes it and runs onClick. */
    public static void showFullScreen(Activity activity, String label, int color, Runnable onClick) {
        TextView view = view(activity, label, color);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        view.setOnClickListener(v -> {
            decor.removeView(view);
            onClick.run();
        });
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
