/*
 * On application start, initializes the mobile ads SDK with the app id from resources, installs
 * multidex, registers one ad test device and initializes Fresco image loading.
 */
package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.facebook.ads.AdSettings;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;

public class App_Glade extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(App_Glade.this, getString(R.string.app_id_admob));
        MultiDex.install(this);
        AdSettings.addTestDevice("6f1ba4db-1e74-46fb-af4b-e41d268cf487");
        Fresco.initialize(this);

    }
}
