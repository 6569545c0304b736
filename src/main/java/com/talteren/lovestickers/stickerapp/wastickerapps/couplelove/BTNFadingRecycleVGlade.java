/*
 * A RecyclerView that reports zero strength for its top fading edge, so when fading edges are
 * enabled only the bottom edge can fade; the constructors just pass through to RecyclerView.
 */
package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BTNFadingRecycleVGlade extends RecyclerView {
    public BTNFadingRecycleVGlade(Context context) {
        super(context);
    }

    public BTNFadingRecycleVGlade(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BTNFadingRecycleVGlade(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.0f;
    }
}
