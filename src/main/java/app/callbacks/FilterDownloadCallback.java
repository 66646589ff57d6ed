package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
        ProPhotoEditing photoEditing = editor;
        photoEditing.loading = false;
        // Visibility 4 is View.INVISIBLE, so the progress view keeps its layout space.
        photoEditing.binding.CancelAnyProgress.setVisibility(4);
    }

    @Override
    public final void onComplete() {
        // The filter file sits at fileName inside the directory given at construction.
        File file = new File(this.file, fileName);
        // decodeFile returns null when the file is missing or can't be decoded, and that null is
        // stored as it is.
        Bitmap decodeFile = BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options());
        editor.filterBitmap = decodeFile;
        editor.applyEdits();
    }

    public FilterDownloadCallback(ProPhotoEditing editor, File file, String fileName) {
        this.editor = editor;
        this.file = file;
        this.fileName = fileName;
    }
}
