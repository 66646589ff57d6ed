/*
 * A click listener class for two screens, where actionId chooses both the cast of host and the
 * action: 0 starts the font download screen from the text editor through its launcher, and 1 calls
 * the scrapbook's showOptionPanel with null instead of a panel.
 */
package tools;

import android.content.Intent;
import android.view.View;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.removebg.ResourceApiData.ResourceDownload;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;

/** actionId picks the branch and the runtime type of host. */
public final class CloseAdjustClickListener implements View.OnClickListener {
    /**
     * Cast on each click, so a wrong type fails only when the button is pressed.
     */
    public final Object host;
    public final int actionId;

    public CloseAdjustClickListener(Object host, int actionId) {
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // TextActivity: opens the font store; its result reloads the fonts.
                TextActivity activity = (TextActivity) this.host;
                // The launcher must have been registered before the activity started, or launch
                // throws.
                activity.fontDownloadLauncher.launch(new Intent(activity, ResourceDownload.class));
                break;
            }
            case 1: {
                ScrapbookActivity activity = (ScrapbookActivity) this.host;
                activity.showOptionPanel(null);
                break;
            }
            // Other actionIds do nothing, and host is not cast.
            default:
                break;
        }
    }
}
