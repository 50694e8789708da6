// Stand-in for Google Mobile Ads (com.google.android.gms.ads) in this project,
// written from the app's calls, not from the library.
// No network and no real ad: a light-grey box, with the word "Ad" once loadAd has been called.

package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepts any request without checks, where the library throws unless the ad size and unit ID
     * were set first.
     */
    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
                resolveSize((int) (50 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (adRequest != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(getHeight() * 0.4f);
            float baseline = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText("Ad", getWidth() / 2f, baseline, paint);
        }
    }
}
