/*
 * Start screen that asks for storage and camera permissions on Android 6.0 and later, shows a
 * full-screen layout without a title, and starts loading an interstitial ad whose unit id comes
 * from a string resource. Tapping the start layout shows that ad if it has finished loading, and
 * otherwise opens LaunchActivity. The back key ends the whole process.
 */
package com.beldevio.blurbokeh.dslrcamerablur;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener{
    RelativeLayout startLayout;

    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                    new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
                    101);
        }
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);

        startLayout=(RelativeLayout)findViewById(R.id.startbuttonlayout);
        startLayout.setOnClickListener(this);

        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.poster));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
    @Override
    public void onBackPressed() {
        // System.exit ends the process, so no earlier activity on the back stack is resumed.
        System.exit(0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startbuttonlayout:
                // Only one of the two happens: once the ad is shown, LaunchActivity is not started
                // from this click.
                if(!mInterstitialAd.isLoaded())
                {
                    Intent in=new Intent(MainActivity.this,LaunchActivity.class);
                    startActivity(in);
                }else
                {
                    mInterstitialAd.show();
                }
                break;
        }
    }
}
