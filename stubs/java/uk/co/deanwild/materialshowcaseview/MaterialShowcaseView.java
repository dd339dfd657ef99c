// Stand-in for MaterialShowcaseView (the library is not served by any registry): a dimmed overlay with a hint, shown once per singleUse id.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builder sets the view's fields, then show() posts a delayed add of the view to the activity's
 * decor view. The add is skipped if the activity is finishing, if the view is already attached, or
 * if the singleUse id is already stored as true in SharedPreferences; otherwise the id is marked
 * when the view is shown. onDraw dims everything except a plain rectangle over the target, whereas
 * the real library highlights the target with a circle by default.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "ShowcasePref";
    private final Paint dim = new Paint();
    private final Rect hole = new Rect();
    private final TextView contentView;
    private final TextView dismissView;
    private View target;
    private boolean dismissOnTouch;
    private String singleUseId;
    private int delay;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        dim.setColor(0xCC000000);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(18);
        dismissView = new TextView(context);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setTextSize(18);
        dismissView.setPadding(pad, pad, pad, pad);
        dismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        box.addView(contentView);
        box.addView(dismissView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouch) hide();
            }
        });
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
    }

    private void show(final Activity activity) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || getParent() != null) return;
                if (singleUseId != null) {
                    SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    if (sp.getBoolean(singleUseId, false)) return;
                    sp.edit().putBoolean(singleUseId, true).apply();
                }
                ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        hole.setEmpty();
        if (target != null && target.isShown()) {
            int[] me = new int[2], t = new int[2];
            getLocationInWindow(me);
            target.getLocationInWindow(t);
            hole.set(t[0] - me[0], t[1] - me[1], t[0] - me[0] + target.getWidth(), t[1] - me[1] + target.getHeight());
        }
        canvas.save();
        canvas.clipRect(hole, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
        canvas.restore();
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissView.setText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder singleUse(String showcaseId) {
            view.singleUseId = showcaseId;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            view.delay = delayMillis;
            return this;
        }

        public MaterialShowcaseView show() {
            view.show(activity);
            return view;
        }
    }
}
