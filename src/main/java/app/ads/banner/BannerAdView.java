package app.ads.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdEventListener;
import app.ads.BannerSize;
import app.ads.internal.AdLogger;

/**
 * Sizes and positions only its first child. Any further children are never measured or laid out.
 */
public final class BannerAdView extends ViewGroup {

    protected BannerAdView() {
        super(null);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        // 8 is View.GONE, and a gone child is not positioned at all.
        if (childAt != null && childAt.getVisibility() != 8) {
            // Example: a 320-wide child in a 400-wide view gets childLeft 40. An odd leftover
            // rounds down.
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Center the single child inside the view
            int childLeft = (((right - left) - measuredWidth) / 2) + 0;
            int childTop = 0 + (((bottom - top) - measuredHeight) / 2);
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int width = 0;
        View childAt = getChildAt(0);
        // With no visible child, the size comes from the configured ad size. If getAdSize throws
        // NullPointerException, it is logged and the size falls back to 0 by 0.
        if (childAt == null || childAt.getVisibility() == 8) {
            BannerSize adSize;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                AdLogger.error("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            } else {
                height = 0;
            }
        } else {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        // Never smaller than the suggested minimum. resolveSize then fits this into the parent's
        // spec.
        int max = Math.max(width, getSuggestedMinimumWidth());
        int max2 = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(max, widthMeasureSpec), View.resolveSize(max2, heightMeasureSpec));
    }

    public void setAdListener(AdEventListener adListener) {
        throw null;
    }

    public AdEventListener getAdListener() {
        throw null;
    }

    public void setAdSize(BannerSize adSize) {
        throw null;
    }

    public BannerSize getAdSize() {
        throw null;
    }

    public void setAdUnitId(String adUnitId) {
        throw null;
    }

    public String getAdUnitId() {
        throw null;
    }
}
