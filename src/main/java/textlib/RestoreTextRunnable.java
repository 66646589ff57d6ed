package textlib;

import android.os.Bundle;
import android.view.View;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** A runnable TextActivity posts once its views are laid out; actionId picks the case. */
public final class RestoreTextRunnable implements Runnable {
    public final TextActivity activity;
    public final int actionId;

    public RestoreTextRunnable(TextActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        switch (this.actionId) {
            case 3: {
                // TextActivity: shows the text and colours its opener sent. The extras also seed
                // the result, so the keys this screen does not edit (X, Y, wi, he, rotation) go
                // back as they came.
                Bundle extras = activity.getIntent().getExtras();
                if (extras == null) {
                    break;
                }
                activity.stateBundle = new Bundle(extras);
                activity.editText.setText(extras.getString("text", ""));
                activity.textAlphaSeekBar.setProgress(extras.getInt("tAlpha", activity.textAlpha));
                activity.applyColor(extras.getInt("tColor", activity.textColor), 1);
                activity.shadowSeekBar.setProgress(extras.getInt("shadowProg", 5));
                activity.applyColor(extras.getInt("shadowColor", activity.shadowColor), 2);
                // A re-edit also sends the font, by its path, and the plate: a pattern named
                // "ptnN", or a colour; "0" and 0 mean none, and so does a new text's colour at
                // alpha 0. Its alpha is the one the Backgrounds tab opens with.
                for (int i = 0; i < TextActivity.fontList.size(); i++) {
                    if (TextActivity.fontList.get(i).path.equals(extras.getString("fontName"))) {
                        activity.onFontSelected(i);
                    }
                }
                activity.defaultBackgroundAlpha = extras.getInt("bgAlpha", activity.defaultBackgroundAlpha);
                activity.backgroundAlphaSeekBar.setProgress(activity.defaultBackgroundAlpha);
                String plate = extras.getString("bgDrawable", "0");
                int plateColor = extras.getInt("bgColor", 0);
                if (plate.startsWith("ptn")) {
                    activity.onPatternSelected(Integer.parseInt(plate.substring(3)));
                } else if (plateColor != 0 && activity.defaultBackgroundAlpha != 0) {
                    activity.backgroundColor = plateColor;
                    activity.backgroundImage.setBackgroundColor(plateColor);
                    activity.backgroundImage.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
