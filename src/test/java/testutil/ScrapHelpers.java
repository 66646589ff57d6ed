package testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.ProPhotoEditing;
import photo.editor.removebg.activities.SaveActivity;
import utils.AppSettings;
import utils.StorageUtils;

/** The scrapbook and square editors, opened from the home screen, and their gallery picks. */
public final class ScrapHelpers {
    private ScrapHelpers() {
    }

    /** The tool's editor with an 800 x 400 photo, red left and blue right; the crop screen keeps its middle 400 x 400. */
    public static <T extends Activity> T open(int tool, Class<T> editor) throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FaceActivity.returningFromEditor = false;
        ColorAdapter.selectedPosition = -1;
        PatternAdapter.selectedPosition = -1;
        T screen = AppFlow.open(tool, HomeHelpers.halves(800, 400), editor);
        ShadowActivity shadow = shadowOf(screen);
        while (shadow.getNextStartedActivity() != null || shadow.getNextStartedActivityForResult() != null) {
            // the home and crop screens' starts are forgotten
        }
        ImageView background = screen.findViewById(R.id.bgsqureimgview);
        ResourceServerHelper.waitUntil(() -> background.getDrawable() != null);
        return screen;
    }

    /** Runs the step, then waits until Glide has put a new picture into the view and cross-faded to it. */
    public static void load(ImageView view, Runnable step) {
        Drawable before = view.getDrawable();
        step.run();
        ResourceServerHelper.waitUntil(() -> view.getDrawable() != null && view.getDrawable() != before);
        EraserHelpers.shot(view);
        ProHelpers.idle(400);
    }

    /** The gallery the screen opened answers with the picture; the crop screen it then opens keeps a square. */
    public static void pickAndCrop(Activity screen, Bitmap picture) throws IOException {
        AppFlow.answer(screen, new Intent().setData(AppFlow.galleryImage(picture)));
        ProHelpers.crop(screen);
    }

    /** The 32 x 32 block at (x, y) of the picture is the drawable tiled from the picture's top left. */
    public static void assertTiled(Context context, int drawable, Bitmap shown, int x, int y) {
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), drawable);
        for (int i = x; i < x + 32; i++) {
            for (int j = y; j < y + 32; j++) {
                assertEquals(tile.getPixel(i % tile.getWidth(), j % tile.getHeight()), shown.getPixel(i, j));
            }
        }
    }

    /** A file the gallery hands over that holds no picture. */
    public static Uri notAPicture() throws IOException {
        File file = new File(HomeHelpers.app().getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "no picture".getBytes());
        return Uri.fromFile(file);
    }

    /** Save with a file in the way of the picture folder fails; without it the PNG is written and shown. */
    public static Bitmap save(Activity screen, int saveId) throws IOException {
        File dir = StorageUtils.getAppDir(screen);
        dir.delete();
        dir.createNewFile();
        ProHelpers.click(screen, saveId);
        assertEquals("Fail To Save Image!!", ShadowToast.getTextOfLatestToast());
        dir.delete();
        ProHelpers.click(screen, saveId);
        assertEquals(SaveActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        return BlendHelpers.readPng(AppSettings.savedImagePath);
    }

    /** Done hands a capture of the canvas to the pro editor, which opens with it. */
    public static Bitmap done(Activity screen) {
        ProHelpers.click(screen, R.id.done);
        assertTrue(FaceActivity.returningFromEditor);
        Bitmap capture = AppSettings.currentBitmap;
        ProPhotoEditing pro = HomeHelpers.follow(screen, ProPhotoEditing.class);
        assertSame(capture, pro.photoBitmap);
        return capture;
    }

    /** Taps a list item where the list lies on the screen. */
    public static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ProHelpers.idle(1000);
    }

    /** Back closes the open panel, then asks; Cancel stays, "I'm Sure" leaves. */
    public static void backThenExit(Activity screen, View back, View mainMenu) {
        back.performClick();
        assertEquals(View.VISIBLE, mainMenu.getVisibility());
        back.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ProHelpers.idle(100);
        assertTrue(!dialog.isShowing() && !screen.isFinishing());
        back.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProHelpers.idle(100);
        assertTrue(screen.isFinishing());
    }
}
