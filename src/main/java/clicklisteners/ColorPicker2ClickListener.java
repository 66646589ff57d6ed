/*
 * Routes a click to one of three screens by actionId. It opens a shadow-colour picker on the text
 * screen, starts a save task on the scrapbook, or opens the blur-background panel on the square
 * editor; any other actionId does nothing.
 */
package clicklisteners;

import android.view.View;

import colorpickers.ColorPickerDialog;
import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/** actionId picks the branch and the runtime type of host. */
public final class ColorPicker2ClickListener implements View.OnClickListener {
    public final Object host;
    public final int actionId;

    public ColorPicker2ClickListener(Object host, int actionId) {
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        // host is cast to the screen its case expects, so a mismatched pair throws
        // ClassCastException.
        switch (this.actionId) {
            case 1: {
                // TextActivity: a free shadow colour.
                TextActivity activity = (TextActivity) this.host;
                // The picker is seeded with the current shadow colour; Cancel changes nothing, and
                // only OK reaches applyColor.
                ColorPickerDialog.show(activity, activity.shadowColor, color -> activity.applyColor(color, 2));
                break;
            }
            case 2: {
                ScrapbookActivity activity = (ScrapbookActivity) this.host;
                // A new SaveTask is made on each click.
                activity.new SaveTask().execute(new String[0]);
                break;
            }
            case 3: {
                SqurepicActivity activity = (SqurepicActivity) this.host;
                activity.showOptionPanel(activity.blurBgLayout);
                break;
            }
            default:
                break;
        }
    }
}
