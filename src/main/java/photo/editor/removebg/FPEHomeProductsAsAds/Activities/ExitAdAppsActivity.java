/*
 * Inflates the exit layout and wires its two buttons to shared click listener classes, each built
 * with this activity and the code 1. What a press does is decided inside those listeners.
 */
package photo.editor.removebg.FPEHomeProductsAsAds.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import photo.editor.remove.bg.erase.edit.R;
import app.listeners.MenuClickListener;
import app.listeners.ToolClickListener;

/** Shown when leaving the home screen: exit, or stay and go back home. */
public class ExitAdAppsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_ad_apps);
        findViewById(R.id.exitButton).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.stayButton).setOnClickListener(new ToolClickListener(this, 1));
    }
}
