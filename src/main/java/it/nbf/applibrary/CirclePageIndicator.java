/*
 * Draws one circle per page of the attached ViewPager's adapter, filled for the current item and
 * outlined for the others. setViewPager stores the pager and registers a page-change listener that
 * only invalidates, so onDraw reads the page count and current item fresh on every pass. Both
 * paints always share one colour, set through setFillColor.
 */
package it.nbf.applibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indicatore di pagina: un cerchio per pagina del ViewPager, pieno quello della pagina corrente.
 */
public class CirclePageIndicator extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        setFillColor(Color.DKGRAY);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        strokePaint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        //Ridisegna i cerchi a ogni cambio di pagina
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position){
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a pager whose adapter is set has been attached.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // The radius is a quarter of the view height, so each diameter is half the height; a step
        // of three radii leaves one radius of gap between circles.
        float radius = getHeight() / 4f;
        float step = radius * 3;
        // x is the centre of the first circle, chosen to centre the row: width 200 and height 40
        // give r=10 and step 30, so three pages put centres at 70, 100 and 130.
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, (i == viewPager.getCurrentItem()) ? fillPaint : strokePaint);
        }
    }
}
