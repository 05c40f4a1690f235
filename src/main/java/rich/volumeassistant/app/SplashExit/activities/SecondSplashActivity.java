/*
 * Shows the second splash layout and waits for its start button; the tap opens the booster's main
 * screen and finishes this one.
 */
package rich.volumeassistant.app.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import rich.volumeassistant.app.AppContent.AssistantMainActivity;
import rich.volumeassistant.app.R;

/**
 * Second splash screen, opened by "get started"; its start button opens the speaker booster.
 */
public class SecondSplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_second_splash);
        findViewById(R.id.iv_get_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SecondSplashActivity.this, AssistantMainActivity.class));
                // Finishing removes this splash from the back stack, so back on the main screen
                // does not return here.
                finish();
            }
        });
    }
}
