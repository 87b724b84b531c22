// Stand-in for com.victor.loading.rotate.RotateLoading, a spinner view that no registry here
// serves: an arc that turns once start() is called.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean started;
    private float angle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F51B5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    public void start() {
        started = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (started) {
            oval.set(8, 8, getWidth() - 8, getHeight() - 8);
            canvas.drawArc(oval, angle, 270, false, paint);
            angle = (angle + 10) % 360;
            postInvalidateDelayed(16);
        }
    }
}
