package colorpickers;

import android.view.View;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** actionId picks the branch and the runtime type of host. */
public final class ColorPicker1ClickListener implements View.OnClickListener {
    public final Object host;
    public final int actionId;

    public ColorPicker1ClickListener(Object host, int actionId) {
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // TextActivity: a free text colour.
                TextActivity activity = (TextActivity) this.host;
                ColorPickerDialog.show(activity, activity.textColor, color -> activity.applyColor(color, 1));
                break;
            }
        }
    }
}
