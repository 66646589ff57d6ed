/*
 * Takes the crop screen's result for a background picture. Anything but RESULT_OK with a bitmap
 * waiting in AppSettings.currentBitmap is ignored.
 */
package scrapbook;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import adapters.SelectionState;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import utils.AppSettings;

/**
 * The crop screen's result for a background picture: the picture becomes the background (pickState
 * 1), and the colour and pattern lists lose their highlight.
 */
public final class EditResultListener implements ActivityResultCallback<ActivityResult> {
    public final ScrapbookActivity activity;

    public EditResultListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || AppSettings.currentBitmap == null) {
            return;
        }
        activity.pickState = 1;
        // notifyDataSetChanged is called only when a highlight existed, which saves a redraw of an
        // unchanged list.
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            activity.colorAdapter.notifyDataSetChanged();
        }
        // SelectionState has no adapter refreshed here, so only its index is reset.
        SelectionState.selectedPosition = -1;
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1;
            activity.patternAdapter.notifyDataSetChanged();
        }
        // A colour of 0 is a transparent tint, so a tint left by an earlier colour choice no
        // longer shows.
        activity.bgImageView.setColorFilter(0);
        activity.bgImageView.setImageBitmap(AppSettings.currentBitmap);
        activity.bgImageView.setVisibility(View.VISIBLE);
        // Emptying the slot means a later result that brings no new bitmap fails the null check
        // above.
        AppSettings.currentBitmap = null;
    }
}
