package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.removebg.ResourceApiData.ResourceDownload;

/** Opens the text screen as ProPhotoEditing does, and its font store as the text screen does. */
public final class TextStoreHelpers {
    private TextStoreHelpers() {
    }

    /** ProPhotoEditing's Op_text extras, with the given starting text. */
    public static TextActivity openText(String text) {
        Bundle extras = new Bundle();
        extras.putInt("X", 60);
        extras.putInt("Y", 80);
        extras.putInt("wi", 400);
        extras.putInt("he", 400);
        extras.putString("text", text);
        extras.putString("fontName", "");
        extras.putInt("tColor", Color.WHITE);
        extras.putInt("tAlpha", 100);
        extras.putInt("shadowColor", Color.BLACK);
        extras.putInt("shadowProg", 5);
        extras.putInt("bgDrawable", 0);
        extras.putInt("bgColor", Color.BLACK);
        extras.putInt("bgAlpha", 0);
        extras.putFloat("rotation", 0f);
        extras.putString("view", "mosaic");
        Intent intent = new Intent().putExtras(extras);
        intent.setClassName("photo.editor.remove.bg.erase.edit", TextActivity.class.getName());
        TextActivity activity = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps "More fonts" and starts the store it asks for; waits until the pack list came. */
    public static ResourceDownload openStore(TextActivity text) {
        text.findViewById(R.id.fontstyleimg).performClick();
        text.findViewById(R.id.mystorefont).performClick();
        ShadowActivity.IntentForResult request = shadowOf(text).getNextStartedActivityForResult();
        ResourceDownload store = Robolectric.buildActivity(ResourceDownload.class, request.intent).setup().get();
        ResourceServerHelper.waitUntil(() -> store.statusText.length() == 0);
        storeRequest = request.intent;
        return store;
    }

    private static Intent storeRequest;

    /** Presses the store's Back and hands its result to the text screen. */
    public static void leaveStore(TextActivity text, ResourceDownload store) {
        store.findViewById(R.id.storeBack).performClick();
        shadowOf(text).receiveResult(storeRequest, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
    }

    /** Taps row position of a RecyclerView. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
