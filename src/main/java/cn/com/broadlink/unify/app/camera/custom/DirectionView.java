/*
 * moveKnob turns each press or move into an angle, a power and a direction, and the knob is drawn
 * at the clamped touch point. mRepeatRunnable both reports and reposts itself, so one call starts
 * a report loop. That loop runs until a release, a cancel or detaching from the window removes it.
 * A change of direction restarts the loop, which reports at once and resets the interval. The
 * listener and the interval are set through the chained setters and may change at any time; a null
 * listener only silences the reports.
 */
package cn.com.broadlink.unify.app.camera.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round direction pad for the pan-tilt control. While it is held it reports the touch's angle
 * (degrees, counter-clockwise from the right), its power (0 to 100, the distance from the centre)
 * and its direction: at once on a press or a change of direction, then again every notify interval.
 * A release reports DIRECTION_NONE with the last angle and power.
 */
public class DirectionView extends View {

    public static final int DIRECTION_RIGHT = 0;
    public static final int DIRECTION_UP    = 1;
    public static final int DIRECTION_LEFT  = 2;
    public static final int DIRECTION_NONE  = 3;
    public static final int DIRECTION_DOWN  = 4;

    public static final int COLOR_PAD          = 0x66FFFFFF;
    public static final int COLOR_KNOB         = 0xFFFFFFFF;
    public static final int COLOR_KNOB_PRESSED = 0xFF1E88E5;

    public interface DirectionListener {
        void onStatusChanged(DirectionView view, int angle, int power, int direction);
    }

    public DirectionListener mListener;
    /**
     * Read on each repost, so a new interval takes effect from the next report.
     */
    public long              mNotifyInterval = 500L;
    public int               mAngle;
    public int               mPower;
    /**
     * NONE whenever no finger is down; onDraw uses it to tell pressed from released.
     */
    public int               mDirection      = DIRECTION_NONE;
    /**
     * Knob offset from the centre in screen pixels, with y growing downwards.
     */
    public float             mKnobX;
    public float             mKnobY;
    public Paint             mPaint          = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Runnable mRepeatRunnable = new Runnable() {
        @Override
        public void run() {
            notifyStatus();
            // Reposting itself keeps the reports coming while the finger stays still, since no
            // move events arrive then.
            postDelayed(this, mNotifyInterval);
        }
    };

    public DirectionView(Context context) {
        this(context, null);
    }

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectionView notifyInterval(long interval) {
        mNotifyInterval = interval;
        return this;
    }

    public DirectionView listener(DirectionListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // On a press the previous direction counts as NONE. moveKnob never yields NONE, so
                // a press always starts the loop.
                int lastDirection = event.getActionMasked() == MotionEvent.ACTION_DOWN ? DIRECTION_NONE : mDirection;
                moveKnob(event.getX(), event.getY());
                // Moves within the same direction only update angle and power, and the loop picks
                // up the new values at its next tick.
                if (mDirection != lastDirection) {
                    // Removing first keeps a single loop; running it directly reports now and
                    // schedules the next report.
                    removeCallbacks(mRepeatRunnable);
                    mRepeatRunnable.run();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The loop stops before the final report, so no repeat can follow the release.
                removeCallbacks(mRepeatRunnable);
                mDirection = DIRECTION_NONE;
                notifyStatus();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Works out angle, power and direction of a touch and moves the knob there, kept inside the pad.
     */
    private void moveKnob(float x, float y) {
        float radius = radius();
        double dx = x - getWidth() / 2f;
        // Screen y grows downwards, so it is flipped here to make up positive for atan2.
        double dy = getHeight() / 2f - y;
        // Clamping to the radius keeps the knob inside the pad and the power at most 100.
        double distance = Math.min(Math.hypot(dx, dy), radius);
        double radians = Math.atan2(dy, dx);

        // atan2 gives -180 to 180 degrees, and adding 360 then taking the remainder maps that to 0
        // to 359. For example, a touch straight below the centre gives -90, then 270, which is
        // DOWN.
        mAngle = (int) ((Math.toDegrees(radians) + 360) % 360);
        // For example, a touch halfway from the centre to the edge gives 50. A view with no size
        // yet gives 0 instead of dividing by zero.
        mPower = radius > 0 ? (int) (distance * 100 / radius) : 0;
        if (mAngle >= 45 && mAngle < 135) {
            mDirection = DIRECTION_UP;
        } else if (mAngle >= 135 && mAngle < 225) {
            mDirection = DIRECTION_LEFT;
        } else if (mAngle >= 225 && mAngle < 315) {
            mDirection = DIRECTION_DOWN;
        } else {
            // Angles from 315 to 359 and from 0 to 44 count as RIGHT.
            mDirection = DIRECTION_RIGHT;
        }
        mKnobX = (float) (distance * Math.cos(radians));
        // The sine is negated to turn the upward-positive y back into screen y.
        mKnobY = (float) (-distance * Math.sin(radians));
        invalidate();
    }

    private void notifyStatus() {
        if (mListener != null) {
            mListener.onStatusChanged(this, mAngle, mPower, mDirection);
        }
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    public void onDetachedFromWindow() {
        removeCallbacks(mRepeatRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        // A released knob is drawn at the centre, whatever its last offset was.
        boolean pressed = mDirection != DIRECTION_NONE;

        mPaint.setColor(COLOR_PAD);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(pressed ? COLOR_KNOB_PRESSED : COLOR_KNOB);
        canvas.drawCircle(pressed ? cx + mKnobX : cx, pressed ? cy + mKnobY : cy, radius / 3, mPaint);
    }
}
