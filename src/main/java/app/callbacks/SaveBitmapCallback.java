/*
 * Receives the bitmap from a background task, writes it to the given file through the editor, then
 * hides the thumbnail progress view.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.IOException;

import photo.editor.removebg.activities.ProPhotoEditing;
import tasks.ResultCallback;

public final class SaveBitmapCallback implements ResultCallback < Bitmap > {

    public final ProPhotoEditing editor;
    public final File outputFile;


    @Override
    public final void onResult(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
            try {
                editor.saveBitmap(bitmap, outputFile);
            } catch (IOException e) {
                // A failed write is only printed. The caller gets no signal, but the progress view
                // below is still hidden.
                e.printStackTrace();
            }

        editor.binding.thumbnailProgress.setVisibility(View.GONE);
    }

    /**
     * Nothing is done on failure, so the thumbnail progress view stays in whatever state it was
     * in.
     */
    @Override
    public final void onFailure() {
    }

    public SaveBitmapCallback(ProPhotoEditing editor, File outputFile) {
        this.editor = editor;
        this.outputFile = outputFile;

    }
}
