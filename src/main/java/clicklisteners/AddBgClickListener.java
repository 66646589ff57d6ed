package clicklisteners;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class AddBgClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public AddBgClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 2: {
                // A gallery pick for the background; PickImageCallback takes it to the crop
                // screen.
                SqurepicActivity activity = (SqurepicActivity) this.target;
                try {
                    activity.pickImageLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                } catch (Exception unused) {
                    Toast.makeText(activity, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }
}
