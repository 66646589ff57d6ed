/*
 * Answers a text sticker's callbacks for the ProPhotoEditing editor. On selection, the other
 * active views are cleared, this sticker gets its border, and the text panel opens in text mode.
 * On edit, every TextInfo field is copied into a Bundle and TextActivity is started through the
 * editor's launcher. On delete, the editor's active reference is dropped and its panel is closed.
 */
package photo.editor.removebg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import textsticker.TextInfo;
import textsticker.TextSticker;

/** ProPhotoEditing's text sticker: selecting opens the text panel, editing reopens TextActivity. */
public final class TextSelectionListener implements TextSticker.TextListener {
    public final ProPhotoEditing editor;
    public final TextSticker sticker;

    public TextSelectionListener(ProPhotoEditing editor, TextSticker sticker) {
        this.editor = editor;
        this.sticker = sticker;
    }

    @Override
    public void onSelected(TextSticker view) {
        // Clearing runs before the assignment, so the sticker set on the next line is the only
        // active view left.
        editor.clearActiveViews();
        editor.activeTextView = view;
        view.setBorderVisibility(true);
        editor.showSubPanel(1);
        editor.binding.texteditorLL.setVisibility(View.VISIBLE);
        editor.setTextMode(true);
    }

    /** The sticker moves to the top, so the result replaces it as the last child of scaleLayout. */
    @Override
    public void onEdit(TextSticker view) {
        view.bringToFront();
        TextInfo info = view.getTextInfo();
        Bundle bundle = new Bundle();
        // These keys are what TextActivity reads back; renaming a key here means renaming it where
        // the extras are read.
        bundle.putInt("X", info.posX);
        bundle.putInt("Y", info.posY);
        bundle.putInt("wi", info.width);
        bundle.putInt("he", info.height);
        bundle.putString("text", info.text);
        bundle.putString("fontName", info.fontName);
        bundle.putInt("tColor", info.textColor);
        bundle.putInt("tAlpha", info.textAlpha);
        bundle.putInt("shadowColor", info.shadowColor);
        bundle.putInt("shadowProg", info.shadowProgress);
        bundle.putString("bgDrawable", info.bgDrawable);
        bundle.putInt("bgColor", info.bgColor);
        bundle.putInt("bgAlpha", info.bgAlpha);
        bundle.putFloat("rotation", info.rotation);
        bundle.putInt("fontPosition", info.fontPosition);
        // Set before launching, because the result arrives later through textLauncher and must
        // know to replace rather than add.
        editor.replaceLastText = true;
        editor.textLauncher.launch(new Intent(editor, TextActivity.class).putExtras(bundle));
    }

    @Override
    public void onDelete(TextSticker view) {
        // Only the active sticker's reference is cleared; deleting a different sticker keeps the
        // current one, though the panel still closes.
        if (editor.activeTextView == view) {
            editor.activeTextView = null;
        }
        editor.showPanel(null);
    }
}
