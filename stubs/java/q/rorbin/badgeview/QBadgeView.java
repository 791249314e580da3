// Stand-in for the badge library, written for this project: a red number drawn in the overlay of the
// target's parent, placed at the target's corner by the badge gravity.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {
    private View target;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private int offset;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = dp(3, true);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(100, true));
        background.setColor(Color.parseColor("#E53935"));
        setBackground(background);
    }

    public Badge bindTarget(View view) {
        target = view;
        ((ViewGroup) view.getParent()).getOverlay().add(this);
        view.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> place());
        place();
        return this;
    }

    private int dp(float value, boolean isDpValue) {
        return (int) (isDpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) : value);
    }

    //按角标位置放在目标的一角
    private void place() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int height = getMeasuredHeight(), width = Math.max(getMeasuredWidth(), height);
        Rect container = new Rect(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        Rect out = new Rect();
        Gravity.apply(Gravity.getAbsoluteGravity(badgeGravity, target.getLayoutDirection()), width, height, container, offset, offset, out);
        layout(out.left, out.top, out.right, out.bottom);
        invalidate();
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        setText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
        // Zero or a negative number hides the badge in this stub; in the library only zero hides
        // it, and a negative number shows a plain dot.
        setVisibility(badgeNumber > 0 ? VISIBLE : GONE);
        place();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        place();
        return this;
    }

    @Override
    public Badge setBadgeNumberSize(float size, boolean isDpValue) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(size, isDpValue));
        place();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        this.offset = dp(offset, isDpValue);
        place();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here, so the badge just disappears; the library plays a
        // hiding animation when it is true.
        setVisibility(GONE);
    }
}
