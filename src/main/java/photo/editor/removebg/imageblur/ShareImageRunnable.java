/*
 * A Runnable whose actionId chooses the action; only id 2 has a branch, and any other id does
 * nothing. For id 2 the target must be a BlurActivity, and any other type throws
 * ClassCastException before the try. It takes the bitmap from AppSettings.currentBitmap, writes it
 * as a PNG into a "share" folder in the cache, and offers it through a FileProvider URI in a
 * chooser. The activity's saving flag is reset afterwards.
 */
package photo.editor.removebg.imageblur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import utils.AppSettings;

/** Posted by the blur screen's share button; actionId picks the branch (2: share) and the type of the target. */
public final class ShareImageRunnable implements Runnable {
    public final Object target;
    public final int actionId;

    public ShareImageRunnable(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        switch (this.actionId) {
            case 2: {
                // Blur screen, share: the picture put in the shared slot goes out as a PNG.
                BlurActivity activity = (BlurActivity) this.target;
                Bitmap bitmap = AppSettings.currentBitmap;
                // The slot is emptied at once, and the local keeps the bitmap. If the slot was
                // already empty, compress throws inside the try and the failure toast shows.
                AppSettings.currentBitmap = null;
                try {
                    File dir = new File(activity.getCacheDir(), "share");
                    // mkdirs returns false when the folder already exists, so its result is
                    // ignored. A real failure surfaces when the stream opens and reaches the
                    // catch.
                    dir.mkdirs();
                    // The millisecond timestamp gives each share its own file name.
                    File file = new File(dir, "Shared_" + System.currentTimeMillis() + ".png");
                    // try-with-resources closes the stream before the URI is handed out, so the
                    // receiver sees a complete file.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("image/png");
                    send.putExtra(Intent.EXTRA_STREAM, uri);
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(send, "Share Image"));
                } catch (Exception e) {
                    Toast.makeText(activity, "Fail To Share Image!!", Toast.LENGTH_SHORT).show();
                }
                // This runs after the try/catch, so the flag is reset whether sharing worked or
                // failed.
                activity.saving = false;
                break;
            }
            default:
                break;
        }
    }
}
