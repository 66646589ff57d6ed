/*
 * Download listener for one light-leak file. On completion it decodes dir/fileName into the
 * editor's effectBitmap and redraws. On error it shows a toast, clears the editor's loading flag
 * and hides the cancel progress view.
 */
package editorlisteners;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import download.DownloadListener;
import photo.editor.removebg.activities.ProPhotoEditing;

/** A light leak downloaded into dir/fileName becomes the leak layer of the editor. */
public final class EffectDownloadCallback implements DownloadListener {
    public final ProPhotoEditing editor;
    public final File dir;
    public final String fileName;

    public EffectDownloadCallback(ProPhotoEditing editor, File dir, String fileName) {
        this.editor = editor;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public void onComplete() {
        editor.effectBitmap = BitmapFactory.decodeFile(new File(dir, fileName).getPath(), new BitmapFactory.Options());
        editor.applyEdits();
    }

    @Override
    public void onError() {
        Toast.makeText(editor, "Download Effect Error!!", Toast.LENGTH_SHORT).show();
        // applyEdits is not called on this path, so the loading flag and the progress view are
        // reset here directly.
        editor.loading = false;
        editor.binding.CancelAnyProgress.setVisibility(View.INVISIBLE);
    }
}
