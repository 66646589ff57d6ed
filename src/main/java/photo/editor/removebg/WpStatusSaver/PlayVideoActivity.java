/*
 * Shows a VideoView for the intent's data URI and starts playback at once; when the intent has no
 * data, nothing plays and only the back button, whose listener is given this activity, does
 * anything.
 */
package photo.editor.removebg.WpStatusSaver;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import photo.editor.remove.bg.erase.edit.R;
import app.listeners.MenuClickListener;

/** Plays the video given as the intent's data. */
public class PlayVideoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        findViewById(R.id.backButton).setOnClickListener(new MenuClickListener(this, 4));
        Uri video = getIntent().getData();
        if (video != null) {
            VideoView videoView = findViewById(R.id.videoView);
            videoView.setVideoURI(video);
            videoView.start();
        }
    }
}
