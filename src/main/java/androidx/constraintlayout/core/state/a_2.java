package androidx.constraintlayout.core.state;

import downloadrequest.OnProgressListener;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.ProPhotoEditing;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * ProPhotoEditing's sticker colour picker (colorPicker) and FaceActivity's sticker-pack download
 * progress.
 */
public final class a_2 implements OnColorChangedListener, OnProgressListener {
    public final Object host;

    public a_2(Object host) {
        this.host = host;
    }

    @Override
    public void onColorChanged(int color) {
        ((ProPhotoEditing) host).setStickerColorFilter(color);
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
        if (totalBytes > 0) {
            ((FaceActivity) host).progressText.setText((currentBytes * 100 / totalBytes) + "%");
        }
    }
}
