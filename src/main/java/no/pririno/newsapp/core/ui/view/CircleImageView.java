/*
 * Clips the view's own drawing to a centered circle, then strokes a border on top, reusing one
 * Paint and one Path on every draw.
 */
package no.pririno.newsapp.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its image inside a circle with a thin border. A dash interval above 0
 * draws the border dashed (the add-topic bubble).
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp wide, so at density 3 it is 6 px.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GRAY);
    }

    /**
     * Dash and gap length of the border in dp; 0 draws a solid border.
     */
    public void setBorderDashInterval(int interval) {
        // Dash and gap are equal: interval 4 at density 2 gives 8 px dashes with 8 px gaps, and 0
        // or less removes the effect.
        float length = interval * getResources().getDisplayMetrics().density;
        borderPaint.setPathEffect(interval > 0 ? new DashPathEffect(new float[]{length, length}, 0) : null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side, so a 100 by 80 view gets radius 40.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // A stroke is centered on its path, so the border circle shrinks by half the width: a 6 px
        // stroke is drawn at radius 37 and its outer edge reaches 40, inside the view.
        float inset = borderPaint.getStrokeWidth() / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - inset, borderPaint);
    }
}
