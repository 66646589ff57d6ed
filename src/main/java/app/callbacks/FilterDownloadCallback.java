/*
 * Handles the outcome of a filter image download for the editor. On success it decodes the
 * downloaded file into the editor's filter bitmap and reapplies the edits. On error it shows a
 * toast, clears the loading flag and hides the progress view.
 */
package app.callbacks;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import download.DownloadListener;
import photo.editor.removebg.activities.ProPhotoEditing;

public final class FilterDownloadCallback implements DownloadListener {
    public final ProPhotoEditing editor;
    public final File file;
    public final String fileName;


    @Override
    public final void onError() {
        Toast.makeText(editor, "Download Filter Error!!", Toast.LENGTH_SHORT).show();
        editor.loading = false;
        // INVISIBLE, so the progress view keeps its layout space.
        editor.binding.CancelAnyProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onComplete() {
        // The file field is the directory, and it is joined here with the file name.
        // BitmapFactory.decodeFile returns null for an unreadable file, and that null is stored
        // unchanged before applyEdits runs.
        File file = new File(this.file, fileName);
        editor.filterBitmap = BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options());
        editor.applyEdits();
    }

    public FilterDownloadCallback(ProPhotoEditing editor, File file, String fileName) {
        this.editor = editor;
        this.file = file;
        this.fileName = fileName;
    }
}
