/*
 * Progress listener that writes the sticker-pack download percentage into the editor's progress
 * text.
 */
package editorlisteners;

import downloadrequest.OnProgressListener;
import photo.editor.removebg.activities.ProPhotoEditing;

/** ProPhotoEditing's sticker-pack download progress, shown in downloadProgressText. */
public final class StickerDownloadProgressListener implements OnProgressListener {
    public final ProPhotoEditing editor;

    public StickerDownloadProgressListener(ProPhotoEditing editor) {
        this.editor = editor;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        if (totalBytes > 0) {
            // The percentage is an integer: 512 of 2048 bytes gives 25%. A total of 0 or less
            // leaves the text unchanged.
            editor.binding.downloadProgressText.setText((currentBytes * 100 / totalBytes) + "%");
        }
    }
}
