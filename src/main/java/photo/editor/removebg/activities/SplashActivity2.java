package photo.editor.removebg.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import photo.editor.remove.bg.erase.edit.R;
import app.listeners.PromptClickListener;

/** A splash page whose button opens the app's page on Google Play. */
public class SplashActivity2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        findViewById(R.id.storeButton).setOnClickListener(new PromptClickListener(this, 5));
    }
}
