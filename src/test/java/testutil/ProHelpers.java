package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import adapters.EffectAdapter;
import adapters.FilterAdapter;
import adapters.StickerCategoryAdapter;
import adapters.StickerItemAdapter;
import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.CropImageActivitySqurePic;
import photo.editor.removebg.activities.ProPhotoEditing;

/** Opens ProPhotoEditing as the crop screen does and drives its views. */
public final class ProHelpers {
    private ProHelpers() {
    }

    public static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The static lists and selections start empty, as on a fresh start of the app. */
    public static void resetStatics() {
        ProPhotoEditing.filterItems = new ArrayList<>();
        ProPhotoEditing.effectItems = new ArrayList<>();
        ProPhotoEditing.stickers = new ArrayList<>();
        FilterAdapter.selectedIndex = 0;
        EffectAdapter.selectedIndex = 0;
        StickerCategoryAdapter.selectedIndex = 0;
        StickerItemAdapter.selectedIndex = 0;
    }

    /**
     * Opens the editor as the app does: from the home screen's "Photo Editor" tool, a 300 x 200 photo
     * from the gallery, the crop screen (a 200 x 200 square); then its start-up delay ends.
     */
    public static ProPhotoEditing openEditor() throws IOException {
        ProPhotoEditing editor = AppFlow.open(R.id.editorTool, photo(300, 200, Color.rgb(40, 120, 200)), ProPhotoEditing.class);
        idle(200);
        // what the home screen started on the way stays on Robolectric's list of started activities
        shadowOf(editor).clearNextStartedActivities();
        return editor;
    }

    /** Runs the crop screen the editor started for a result, with its square frame, and hands back its answer. */
    public static void crop(Activity editor) {
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        CropImageActivitySqurePic crop = Robolectric.buildActivity(CropImageActivitySqurePic.class, started.intent).setup().get();
        crop.findViewById(R.id.doneButton).performClick();
        shadowOf(editor).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle(300);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(300);
    }

    /** Taps item position of a list, laying it out first so the cell exists. */
    public static void tapItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(300);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Answers the activity the screen started last for a result. */
    public static Intent answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(started.intent, resultCode, data);
        idle(300);
        return started.intent;
    }
}
