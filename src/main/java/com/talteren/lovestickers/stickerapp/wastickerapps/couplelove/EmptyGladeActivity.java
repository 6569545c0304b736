package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that GladeSplash opens once the splash, or the interstitial shown from it, is done.
 */
public class EmptyGladeActivity extends AppCompatActivity {
}
