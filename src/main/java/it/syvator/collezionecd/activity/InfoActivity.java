/*
 * Builds the support and info screen. It has backup-info text that scrolls within its own view,
 * privacy-policy text whose links respond to taps, a toolbar back arrow and a rate-app button. The
 * two click handlers come from app.callbacks and each receives this activity.
 */
package it.syvator.collezionecd.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.callbacks.FinishActivityClick;
import app.callbacks.RateAppClick;
import it.syvator.collezionecd.R;

public class InfoActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        TextView textViewBackupInfo = findViewById(R.id.backup_info_textview);
        // ScrollingMovementMethod lets the TextView scroll text longer than its height without an
        // enclosing ScrollView.
        textViewBackupInfo.setMovementMethod(new ScrollingMovementMethod());

        Toolbar toolbarSupportAndInfo = findViewById(R.id.support_and_info_toolbar);
        toolbarSupportAndInfo.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back));
        setSupportActionBar(toolbarSupportAndInfo);
        toolbarSupportAndInfo.setNavigationOnClickListener(new FinishActivityClick(this));

        TextView textViewPrivacyPolicy = findViewById(R.id.privacy_policy_2);
        // Without LinkMovementMethod, link spans in this text would be drawn but would ignore
        // taps.
        textViewPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        Button buttonRateApp = findViewById(R.id.rate_app_button);
        buttonRateApp.setOnClickListener(new RateAppClick(this));

    }
}
