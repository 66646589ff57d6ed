/*
 * Routes a click to one of four screens by actionId. It opens a text-colour picker on the text
 * screen, returns the collage maker from its option panel to the footer, or opens an option panel
 * on the scrapbook or the square editor; other values do nothing.
 */
package colorpickers;

import android.view.View;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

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
        // host is cast to the type its case expects, so a mismatched pair throws
        // ClassCastException.
        switch (this.actionId) {
            case 0: {
                // TextActivity: a free text colour.
                TextActivity activity = (TextActivity) this.host;
                // The picker is seeded with the current text colour; only OK calls applyColor.
                ColorPickerDialog.show(activity, activity.textColor, color -> activity.applyColor(color, 1));
                break;
            }
            case 1: {
                CollageMakerActivity activity = (CollageMakerActivity) this.host;
                // The option panel is hidden and the footer shown, which returns the collage to
                // its main tools.
                activity.optionLayout.setVisibility(View.GONE);
                activity.footerLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                ScrapbookActivity activity = (ScrapbookActivity) this.host;
                // The sticker panel: opacity, hue and colour of the selected sticker.
                activity.showOptionPanel(activity.borderColorLayout);
                break;
            }
            case 3: {
                SqurepicActivity activity = (SqurepicActivity) this.host;
                activity.showOptionPanel(activity.colorLayout);
                break;
            }
            default:
                break;
        }
    }
}
