/*
 * Routes a click by actionId. It opens a background-colour picker on the text screen, starts a
 * capture task on the scrapbook, or shows the border panel on the square editor; other values do
 * nothing.
 */
package colorpickers;

import android.view.View;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/** actionId picks the branch and the runtime type of host. */
public final class ColorPicker3ClickListener implements View.OnClickListener {
    public final Object host;
    public final int actionId;

    public ColorPicker3ClickListener(Object host, int actionId) {
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        // A mismatch between actionId and host's type throws ClassCastException at the cast.
        switch (this.actionId) {
            case 0: {
                // TextActivity: a free background colour, which replaces any pattern.
                TextActivity activity = (TextActivity) this.host;
                // The picker is seeded with the current background colour; Cancel leaves
                // everything as it was.
                ColorPickerDialog.show(activity, activity.backgroundColor, color -> {
                    activity.backgroundDrawable = "0";
                    activity.backgroundColor = color;
                    // The image is cleared so the background colour set next is what shows, and
                    // the view is made visible in case it was hidden.
                    activity.backgroundImage.setImageBitmap(null);
                    activity.backgroundImage.setBackgroundColor(color);
                    activity.backgroundImage.setVisibility(View.VISIBLE);
                });
                break;
            }
            case 1: {
                ScrapbookActivity activity = (ScrapbookActivity) this.host;
                // Each click makes and starts a new CaptureTask, with no arguments.
                activity.new CaptureTask().execute(new String[0]);
                break;
            }
            case 2: {
                SqurepicActivity activity = (SqurepicActivity) this.host;
                // The border panel: border width and colour.
                activity.showOptionPanel(activity.borderColorLayout);
                break;
            }
            default:
                break;
        }
    }
}
