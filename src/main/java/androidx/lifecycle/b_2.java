package androidx.lifecycle;

import android.os.Bundle;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** A runnable posted by a screen once its views are laid out; actionId picks the screen. */
public final class b_2 implements Runnable {
    public final Object host;
    public final int actionId;

    public b_2(Object host, int actionId) {
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        switch (this.actionId) {
            case 3: {
                // TextActivity: shows the text and colours its opener sent. The extras also seed
                // the result, so the keys this screen does not edit (X, Y, wi, he, rotation) go
                // back as they came.
                TextActivity activity = (TextActivity) this.host;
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
                break;
            }
        }
    }
}
