// Stand-in for WheelView (com.zyyoona7 scroll-wheel picker): a small picker drawn on a Canvas and turned by vertical drag or fling; in Java so callers may write both isCyclic = true and setCyclic(true).
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WheelView extends View {

    /**
     * The count of visible rows is fixed at five in this stub, whereas the library's WheelView
     * lets it be set and uses five only as its default.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint();
    private final OverScroller scroller;
    private final int itemHeight;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final float textSize;

    private List<?> data = Collections.emptyList();
    private boolean cyclic;
    private boolean soundEffect;
    private boolean showCurtain;
    private boolean showDivider;
    private boolean curved;
    private int selectedPosition;

    // How far the wheel has turned, in pixels from item 0 at the centre.
    private int offset;
    private float lastY;
    private VelocityTracker velocityTracker;
    // The item at the centre while the wheel turns, for the tick sound.
    private int centreIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size, item height, text colours, divider colour and curtain shade are all fixed in
        // this constructor, whereas the library's WheelView lets each of these be set by the
        // caller.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = Math.round(textSize * 2.2f);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        curtainPaint.setColor(Color.argb(24, 0, 0, 0));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public List<?> getData() {
        return data;
    }

    /** The items to pick from, shown by their toString; the selection stays where it was, or goes to the last item. */
    public void setData(List<?> data) {
        this.data = data == null ? Collections.emptyList() : new ArrayList<>(data);
        scroller.forceFinished(true);
        int last = Math.max(0, this.data.size() - 1);
        selectTo(Math.min(selectedPosition, last));
        requestLayout();
    }

    public Object getSelectedItem() {
        return data.isEmpty() ? null : data.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** A position with no item is ignored. */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= data.size()) return;
        scroller.forceFinished(true);
        selectTo(position);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /** Whether the wheel goes round from the last item to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        scroller.forceFinished(true);
        selectTo(selectedPosition);
    }

    public boolean isSoundEffect() {
        return soundEffect;
    }

    /** Whether each item passing the centre ticks. */
    public void setSoundEffect(boolean soundEffect) {
        this.soundEffect = soundEffect;
    }

    public boolean isShowCurtain() {
        return showCurtain;
    }

    /** Whether a shade lies behind the selected item. */
    public void setShowCurtain(boolean showCurtain) {
        this.showCurtain = showCurtain;
        invalidate();
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    /** Whether lines are drawn above and below the selected item. */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    public boolean isCurved() {
        return curved;
    }

    /** Whether items shrink and fade away from the centre, as on a drum. */
    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    private void selectTo(int position) {
        selectedPosition = position;
        centreIndex = position;
        offset = position * itemHeight;
        invalidate();
    }

    // The data index of the k-th item of the wheel, or -1 where a non-cyclic wheel has none.
    private int indexOf(int k) {
        int size = data.size();
        if (size == 0) return -1;
        if (cyclic) return Math.floorMod(k, size);
        return k >= 0 && k < size ? k : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(widest) + 2 * itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = getHeight() / 2f;
        float centreX = getWidth() / 2f;
        float top = centreY - itemHeight / 2f;
        float bottom = centreY + itemHeight / 2f;
        if (showCurtain) {
            canvas.drawRect(0, top, getWidth(), bottom, curtainPaint);
        }
        if (showDivider) {
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
        int centreK = Math.round(offset / (float) itemHeight);
        int reach = getHeight() / itemHeight / 2 + 1;
        for (int k = centreK - reach; k <= centreK + reach; k++) {
            int index = indexOf(k);
            if (index < 0) continue;
            float distance = k * itemHeight - offset;
            float y = distance;
            float scale = 1f;
            if (curved) {
                // Items lie on a drum whose radius is half the view: the arc length is the distance.
                float radius = getHeight() / 2f;
                double angle = distance / radius;
                if (Math.abs(angle) >= Math.PI / 2) continue;
                y = (float) (radius * Math.sin(angle));
                scale = (float) Math.cos(angle);
            }
            textPaint.setTextSize(textSize * (0.6f + 0.4f * scale));
            textPaint.setColor(k == centreK ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha(Math.round(255 * (0.3f + 0.7f * scale)));
            float baseline = centreY + y - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(index)), centreX, baseline, textPaint);
        }
        textPaint.setTextSize(textSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || !isEnabled()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                turnTo(offset + Math.round(lastY - event.getY()));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, offset, 0, -Math.round(velocity), 0, 0, minOffset(), maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                releaseTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            turnTo(scroller.getCurrY());
            if (scroller.isFinished()) settle();
            else postInvalidateOnAnimation();
        }
    }

    private int minOffset() {
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        return cyclic ? Integer.MAX_VALUE / 2 : (data.size() - 1) * itemHeight;
    }

    private void turnTo(int newOffset) {
        offset = Math.max(minOffset(), Math.min(maxOffset(), newOffset));
        int index = indexOf(Math.round(offset / (float) itemHeight));
        if (index >= 0 && index != centreIndex) {
            centreIndex = index;
            // View.playSoundEffect plays the system click, and only while touch sounds are on; the
            // library's WheelView plays its own sound through a SoundPool instead.
            if (soundEffect) playSoundEffect(SoundEffectConstants.CLICK);
        }
        invalidate();
    }

    // Brings the nearest item to the centre and selects it.
    private void settle() {
        int k = Math.round(offset / (float) itemHeight);
        int target = k * itemHeight;
        int index = indexOf(k);
        // Settling only stores the new position in this stub: no listener hears of it, whereas the
        // library's WheelView reports each selected item to its registered listeners.
        if (index >= 0) selectedPosition = index;
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 200);
            postInvalidateOnAnimation();
        } else if (cyclic && index >= 0) {
            // Back to the first round, so that the offset never runs far.
            offset = index * itemHeight;
            invalidate();
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
