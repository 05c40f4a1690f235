/*
 * Draws a pointer image rotated to a knob angle and turns drag gestures into that angle and a
 * progress value. The touch listener uses angleOf to get the finger's angle around the view's
 * centre. It compares that with the previous touch angle to pick a direction, then moves the knob
 * a fixed 3 degrees that way while the result stays within ±136. Each accepted step redraws and
 * reports progress to the listener, and setProgress turns a progress value back into an angle for
 * onDraw.
 */
package rich.volumeassistant.app.AppContent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import rich.volumeassistant.app.R;

public class Assist_PotentiometerView extends ImageView {

    public ProgressListener listener;
    /**
     * angle is the knob's rotation in degrees, 0 meaning the image unrotated; lastAngle is the
     * finger's previous angle from angleOf, in 0 to 360.
     */
    public float lastAngle, angle;

    public Assist_PotentiometerView(Context context) {
        super(context);
        angle = 0.0f;
        lastAngle = 0.0f;
        setup();
    }

    public Assist_PotentiometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        angle = 0.0f;
        lastAngle = 0.0f;
        setup();
    }

    public Assist_PotentiometerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        angle = 0.0f;
        lastAngle = 0.0f;
        setup();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setup() {
        setImageResource(R.drawable.pointer);
        OnTouchListener onTouch = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float newTouchAngle = angleOf(Assist_PotentiometerView.this, event.getX(0), event.getY(0));
                int eid = event.getAction() & MotionEvent.ACTION_MASK;
                switch (eid) {
                    case MotionEvent.ACTION_MOVE:
                        float dist = newTouchAngle - lastAngle;
                        // Across the wrap between 360 and 0 the finger's short way round has the
                        // other sign.
                        if (Math.abs(dist) > 180f) dist = -dist;
                        // A fixed 3-degree step whatever the finger travelled: clockwise for a
                        // positive dist, counter-clockwise for zero or negative.
                        float targetAngle = Assist_PotentiometerView.this.angle + (!(dist > 0) ? -1 : 1) * 3;
                        // Starting from 0, steps of 3 reach exactly -135 and 135; the next step,
                        // 138, is outside and dropped.
                        if (-136f <= targetAngle && 136f >= targetAngle) {
                            Assist_PotentiometerView.this.angle = targetAngle;
                            Assist_PotentiometerView.this.invalidate();
                            targetAngle = Assist_PotentiometerView.this.angle;
                            if (listener != null) {
                                // Maps -135..135 onto 0..999; angle 0 gives 135 * 3.7 = 499.5,
                                // truncated to 499.
                                int progress = (int) ((targetAngle + 135) * 3.7f);
                                listener.processProgressChanged(progress);
                            }
                            // When the step is rejected this break is skipped and control falls
                            // into the down cases, which still update lastAngle.
                            break;
                        }
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    default:
                        // Other actions leave the last angle unchanged
                        return true;
                }
                // Only move and down events record the touch angle as the base for the
                // next step.
                Assist_PotentiometerView.this.lastAngle = newTouchAngle;
                return true;
            }
        };
        setOnTouchListener(onTouch);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rotating the canvas about the centre before the image draws turns the pointer clockwise
        // by angle degrees.
        canvas.rotate(angle, getWidth()/2, getHeight()/2);
        super.onDraw(canvas);
    }

    // Angle of the point around the view's centre, in degrees from 0 to 360
    public static float angleOf(Assist_PotentiometerView p, float x, float y) {
         x -= p.getWidth() / 2.0f;
         y -= p.getHeight() / 2.0f;
         float h = (float) Math.sqrt(y * y + x * x);
         // 57.29578 converts radians to degrees; since screen y grows downward, angles increase
         // clockwise, the same sense as the rotation in onDraw.
         float a = (float) Math.atan2(y / h, x / h) * 57.29578f;
         if (a < 0f) a += 360f;
         return a;
    }



    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setPotentiometerListener(ProgressListener pg_listener) {
        listener = pg_listener;
    }

    public void setProgress(int progress) {
        // Inverse of the listener mapping: progress 999 gives -135 + 270 = 135, and 0 gives -135.
        angle = -135 + progress / 3.7f;
        invalidate();
    }


    public interface ProgressListener {
        void processProgressChanged(int progress);
    }

}
