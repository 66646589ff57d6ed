/*
 * One listener that fills two roles depending on which callback fires. As a cancel callback it
 * closes the progress dialog of a ResourceDownload target. As a color listener it passes each
 * picked color to an editing screen chosen by type.
 */
package app.callback;

import photo.editor.removebg.ResourceApiData.ResourceDownload;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.ProPhotoEditing;

import download.CancelCallback;
import uz.shift.colorpicker.OnColorChangedListener;

import base.BaseActivity;

public final class ProgressListener implements CancelCallback , OnColorChangedListener {
    public final int type;
    public final BaseActivity target;

    public ProgressListener(BaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel() {
        // onCancel assumes target is a ResourceDownload; any other BaseActivity makes this cast
        // throw ClassCastException.
        ResourceDownload resourceDownload = (ResourceDownload) this.target;

        if (resourceDownload.progressDialog.isShowing()) {
            try {
                resourceDownload.progressDialog.cancel();
            }
            catch (Exception e) {
                resourceDownload.progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onColorChanged(int i) {
       // type 1 targets FaceActivity, any other type targets ProPhotoEditing
       switch (type){
           case 1:
           {
               FaceActivity faceActivity = (FaceActivity) target;
               faceActivity.setStickerColorFilter(i);
               return;
           }
           default:
           {
               // Type 0 and type 2 both land here, so any target passed with a type other than 1
               // must be a ProPhotoEditing.
               ProPhotoEditing editing = (ProPhotoEditing) target;
               editing.setTextColorValue(i);
               return;
           }
       }
    }
}
