package com.dortevia.sdk.resources;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A frame drawn over a container whose view was just edited, naming the edited property.
 */
public class OverlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context, String key) {
        super(context);
        paint.setColor(Color.MAGENTA);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        // The key of the edited property becomes the content description, which is how the overlay
        // names the property.
        setContentDescription(key);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the stroke over the view's whole bounds. With MATCH_PARENT, that is the
        // container's area.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
