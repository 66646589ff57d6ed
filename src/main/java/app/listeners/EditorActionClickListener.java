/*
 * Routes a click to one of three editor screens by actionId. Id 2 removes the Blender's current
 * layer, 4 shows the scrapbook's pattern panel and 5 starts the square editor's save task. Other
 * ids do nothing.
 */
package app.listeners;

import android.view.View;

import photo.editor.removebg.Blender.BlenderActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class EditorActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public EditorActionClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 2: {
                // Blender: the current layer goes; the top one left, if any, becomes current.
                BlenderActivity activity = (BlenderActivity) this.target;
                if (activity.currentItem != null) {
                    // The layer view is found by the item's id, so a LayerItem's id must match its
                    // view's id inside stickerLayout.
                    activity.stickerLayout.removeView(activity.stickerLayout.findViewById(activity.currentItem.id));
                    activity.currentItem = null;
                    // Counted after the removal; when stickerLayout is empty, currentItem stays
                    // null.
                    int count = activity.stickerLayout.getChildCount();
                    if (count > 0) {
                        activity.callback(activity.stickerLayout.getChildAt(count - 1));
                    }
                }
                break;
            }
            case 4: {
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                activity.showOptionPanel(activity.patternLayout);
                break;
            }
            case 5: {
                SqurepicActivity activity = (SqurepicActivity) this.target;
                // SaveImageTask is an inner class, so it is created through the activity instance,
                // and it is started with an empty argument array.
                activity.new SaveImageTask().execute(new String[0]);
                break;
            }
            default:
                break;
        }
    }
}
