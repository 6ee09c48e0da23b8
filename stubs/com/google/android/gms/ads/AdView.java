/*
 * Stand-in for Google Mobile Ads' banner AdView, which no registry here serves. It is a plain,
 * empty view: no ad is ever served into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
