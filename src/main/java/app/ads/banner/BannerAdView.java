/*
 * Hosts a single ad SDK banner view, which is created fresh on each load from the stored unit id,
 * size and listener. Measuring uses the child's measured size when a visible child exists.
 * Otherwise it uses the pixel size of the configured ad size, so the slot keeps its space before a
 * banner arrives. Layout centers that child. The setters must run before load, because load reads
 * the fields only at that moment.
 */
package app.ads.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdView extends ViewGroup {
    /**
     * These are read only when load builds a banner, so changing them afterwards affects only the
     * next load; onMeasure also reads the size while no visible child exists.
     */
    public AdListener adListener;
    public AdSize adSize;
    public String adUnitId;

    public BannerAdView(Context context) {
        super(context);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        // A gone child is not positioned at all.
        if (child != null && child.getVisibility() != View.GONE) {
            // Coordinates are relative to this view, so only the box's width and height matter.
            // With a 400 by 60 box and a 320 by 50 child, childLeft is 40 and childTop is 5. A
            // child larger than the box gets negative offsets.
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            // Center the single child inside the view
            int childLeft = ((right - left) - measuredWidth) / 2;
            int childTop = ((bottom - top) - measuredHeight) / 2;
            child.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int width = 0;
        View child = getChildAt(0);
        // With no visible child, space is reserved at the ad size's pixel dimensions.
        if (child == null || child.getVisibility() == View.GONE) {
            AdSize adSize;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                Log.e("BannerAdView", "Unable to retrieve ad size.", e);
                adSize = null;
            }
            // A null size leaves both width and height at 0.
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            } else {
                height = 0;
            }
        } else {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }
        // resolveSize still honours the parent's spec: a desired 320 under an at-most 300 spec
        // resolves to 300.
        int desiredWidth = Math.max(width, getSuggestedMinimumWidth());
        int desiredHeight = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(desiredWidth, widthMeasureSpec), View.resolveSize(desiredHeight, heightMeasureSpec));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return this.adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return this.adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    /** Loads one banner of adSize from the ad SDK into this view, replacing any earlier one. */
    public void load(AdRequest request) {
        // Every load builds a new AdView, and removeAllViews runs before addView, so the view
        // keeps one child, which onMeasure and onLayout read as child 0.
        AdView adView = new AdView(getContext());
        adView.setAdUnitId(this.adUnitId);
        adView.setAdSize(this.adSize);
        adView.setAdListener(this.adListener);
        removeAllViews();
        addView(adView);
        adView.loadAd(request);
    }
}
