package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the house ads service, which is not rebuilt: a load finishes on the main looper and
 * a shown ad is a plain full-screen placeholder that closes after a few seconds, or on back.
 */
public class HouseAdsInterstitial {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private HouseAdListener listener;
    private boolean loaded;

    public HouseAdsInterstitial(Context context) {
        this.context = context;
    }

    /** Shows a full-screen placeholder ad with the given text, and runs onClose once it closes. */
    static void showPlaceholder(Context context, String text, Runnable onClose) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        MAIN.postDelayed(dialog::dismiss, 3000);
    }

    public void setAdListener(HouseAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        MAIN.post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        showPlaceholder(context, getClass().getSimpleName(), () -> {
            if (listener != null) listener.onAdClosed();
        });
        if (listener != null) listener.onAdShown();
    }
}
