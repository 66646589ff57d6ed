/*
 * Shows the image saved at AppSettings.savedImagePath and wires the back, home, share and rate
 * buttons, then starts the ad container's load. Sharing first checks that the file still exists.
 * It then wraps the file in a FileProvider content URI under the package's ".provider" authority
 * and offers it in a chooser. Home returns to MainActivity and closes this screen.
 */
package photo.editor.removebg.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import ads.AdManager;
import photo.editor.remove.bg.erase.edit.R;
import utils.AppSettings;
import app.listeners.ToolClickListener;

/** Shows the picture just saved (AppSettings.savedImagePath), to share it or go home; a card asks for a rating. */
public class SaveActivity extends AppCompatActivity {
    public AdManager adManager;
    public View shareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ImageView savedImage = findViewById(R.id.savedImage);
        // If the file cannot be read or decoded, decodeFile gives null and the image view stays
        // empty; nothing here reports that.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(AppSettings.savedImagePath));
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.homeButton).setOnClickListener(v -> {
            // CLEAR_TOP finishes any activities above an existing MainActivity instead of stacking
            // a second copy, and finish() then closes this screen as well.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
        findViewById(R.id.shareButton).setOnClickListener(v -> share());
        shareLayout = findViewById(R.id.shareLayout);
        findViewById(R.id.rateButton).setOnClickListener(new ToolClickListener(this, 5));
        adManager = new AdManager(findViewById(R.id.adContainer));
        adManager.load();
    }

    private void share() {
        // The null check comes first because new File(null) throws. The existence check catches a
        // file deleted since it was saved.
        if (AppSettings.savedImagePath == null || !new File(AppSettings.savedImagePath).exists()) {
            Toast.makeText(this, "Image Not Found!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority has to match the FileProvider declared for the app, and the file has to
        // lie under one of its configured paths; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(AppSettings.savedImagePath));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.save_share_with)));
    }
}
