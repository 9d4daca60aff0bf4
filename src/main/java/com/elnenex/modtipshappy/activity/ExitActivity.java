/*
 * Exit confirmation screen that shows a bottom ad view and two buttons. Yes closes this activity
 * and the ones below it in the task that share its affinity. No goes back to the home screen. The
 * system back key behaves the same as No, so both paths start a new HomeActivity and finish this
 * one.
 */
package com.elnenex.modtipshappy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;

import app.ads.AdConfig;

import com.elnenex.modtipshappy.R;
import com.elnenex.modtipshappy.customAd.CustomBanner;

public class ExitActivity extends AppCompatActivity {

    private Button yesButton, noButton;

    private void loadBottomBanner() {
        CustomBanner banner = findViewById(R.id.customBottomBanner);

        banner.configure(
                this,
                AdConfig.exitBottomBannerType,
                AdConfig.exitBannerId,
                AdConfig.exitNativeId
        );
    }

    @Override
    public void onBackPressed() {
        // Starts a fresh home screen rather than returning to an earlier one, then finishes so the
        // exit screen does not stay on the back stack.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        loadBottomBanner();
        yesButton = findViewById(R.id.btnYes);
        noButton = findViewById(R.id.btnNo);
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // finishAffinity finishes this activity and every activity below it in the
                    // current task with the same affinity.
                    ActivityCompat.finishAffinity(ExitActivity.this);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        ExitActivity.this.finish();
                        e2.printStackTrace();
                    }
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                // Reuses the back-press path, so No and the back key both lead home in the same
                // way.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
