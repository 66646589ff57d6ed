/*
 * Robolectric tests of the text screen, each opening TextActivity through a helper with a starting
 * text, then driving its buttons, lists and seek bars and checking the result bundle or the saved
 * state. Font packs come from a resource server that is started before each test and stopped after
 * it, and the store screen is opened and left through helpers. The static font group and version
 * lists are emptied first, so no test sees packs or versions another one added.
 */
package photo.editor.removebg.BestStickerArt.TextStickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TextStoreHelpers.leaveStore;
import static testutil.TextStoreHelpers.openStore;
import static testutil.TextStoreHelpers.openText;
import static testutil.TextStoreHelpers.tapRow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.ResourceApiData.ResourceDownload;
import resourceserver.ResourceServer;
import state.ActivityFlags;
import testutil.ResourceServerHelper;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private ResourceServer server;

    @Before
    public void setUp() throws Exception {
        // Both lists are static and outlive any one activity, so they are emptied before the
        // server starts and before a screen is opened.
        TextActivity.groupList.clear();
        ActivityFlags.versions.clear();
        server = ResourceServerHelper.start();
    }

    @After
    public void tearDown() {
        ResourceServerHelper.stop(server);
    }

    /**
     * Shared ending of the tests that accept: OK must finish the screen with RESULT_OK, and the
     * result intent's extras are what the editor receives.
     */
    private static Bundle pressOk(TextActivity activity) {
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getExtras();
    }

    @Test
    public void opensWithTheEditorsExtrasAndHandsBackTheText() {
        TextActivity activity = openText("");
        assertEquals(Color.WHITE, activity.editText.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.hintText.getVisibility());
        // Typing any text hides the hint, and the expected result has the outer spaces trimmed and
        // the line break turned into one space, so "  Hello\nworld " comes back as "Hello world".
        activity.editText.setText("  Hello\nworld ");
        assertEquals(View.GONE, activity.hintText.getVisibility());
        Bundle result = pressOk(activity);
        assertEquals("Hello world", result.getString("text"));
        // X and he are expected back as given in the extras the screen was opened with, while the
        // white text, black shadow and first font are the defaults.
        assertEquals(60, result.getInt("X"));
        assertEquals(400, result.getInt("he"));
        assertEquals(Color.WHITE, result.getInt("tColor"));
        assertEquals(Color.BLACK, result.getInt("shadowColor"));
        assertEquals(TextActivity.fontList.get(0).path, result.getString("fontName"));
    }

    @Test
    public void blankTextIsRefused() {
        // Text of spaces only counts as blank: the warning toast shows and the screen stays open.
        TextActivity activity = openText("   ");
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(activity.getString(R.string.textlib_warn_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backCancels() {
        TextActivity activity = openText("Hi");
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void bundledFontAndTwoFontsFromTwoFetchedPacksAreApplied() {
        TextActivity text = openText("Fonts");
        RecyclerView fonts = text.findViewById(R.id.font_gridview);
        tapRow(fonts, 1);
        assertEquals(TextActivity.fontList.get(1).path, text.fontName);
        // Each pass downloads one pack from the store, waits until its info.json exists and the
        // progress dialog has closed, and goes back to the text screen. The test expects one new
        // font per pack, giving 3 entries after the first pass and 4 after the second.
        for (int pack = 0; pack < 2; pack++) {
            ResourceDownload store = openStore(text);
            tapRow(store.findViewById(R.id.storePackList), pack);
            store.findViewById(R.id.storeDownload).performClick();
            File info = new File(store.downloadDir, TextActivity.groupList.get(pack).folderName + "/info.json");
            ResourceServerHelper.waitUntil(() -> info.exists() && !store.progressDialog.isShowing());
            leaveStore(text, store);
            assertEquals(3 + pack, TextActivity.fontList.size());
            // The new entry is searched for from the last index backwards until its pack name
            // matches the downloaded folder, so the test does not depend on where the list puts
            // it.
            int position = 2 + pack;
            while (!TextActivity.fontList.get(position).packName.equals(TextActivity.groupList.get(pack).folderName)) {
                position--;
            }
            tapRow(text.findViewById(R.id.font_gridview), position);
            // A fetched font's fontName is a file path, and that file must exist on disk.
            assertTrue(text.fontName, new File(text.fontName).isFile());
            assertEquals(position, adapter.FontAdapter.selectedPosition);
        }
        assertTrue(pressOk(text).getString("fontName").endsWith("DejaVuSerifCondensed-Bold.ttf"));
    }

    @Test
    public void missingFontIsExtractedFromItsZipElseItsPackIsFetched() throws Exception {
        TextActivity text = openText("Zip");
        // A pack folder is built by hand: the pack's zip is saved as ".zip" next to an info.json
        // naming one font inside the zip and one, Gone.ttf, that is not.
        File pack = new File(text.fontsDir, "Mono Pack");
        pack.mkdirs();
        Files.copy(new File("src/main/server-data/fonts/mono-pack.zip").toPath(), new File(pack, ".zip").toPath());
        Files.write(new File(pack, "info.json").toPath(), "[\"DejaVuSansMono-Oblique.ttf\", \"Gone.ttf\"]".getBytes());
        // loadFonts rereads the fonts folder, so rows 2 and 3 are the two listed fonts, after the
        // two bundled ones.
        text.loadFonts();
        RecyclerView fonts = text.findViewById(R.id.font_gridview);
        tapRow(fonts, 2);
        // Tapping a listed font that is not yet on disk extracts it from the pack's .zip and
        // selects it.
        assertTrue(new File(pack, "DejaVuSansMono-Oblique.ttf").isFile());
        assertEquals(2, adapter.FontAdapter.selectedPosition);
        // With the zip gone, Gone.ttf cannot be extracted, so tapping it starts the store screen
        // to fetch the pack again.
        new File(pack, ".zip").delete();
        tapRow(fonts, 3);
        assertEquals(ResourceDownload.class.getName(), shadowOf(text).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newFontsBadgeHidesOnceTheStoreShowedTheList() {
        // Four versions are seeded before the screen opens, and the test expects them to show the
        // new-fonts badge.
        ActivityFlags.versions.add(new ActivityFlags.Version("1"));
        ActivityFlags.versions.add(new ActivityFlags.Version("1"));
        ActivityFlags.versions.add(new ActivityFlags.Version("1"));
        ActivityFlags.versions.add(new ActivityFlags.Version("2"));
        TextActivity text = openText("New");
        assertEquals(View.VISIBLE, text.newFontsText.getVisibility());
        // Opening the store and leaving it again, then going back to the font tab, hides the
        // badge.
        leaveStore(text, openStore(text));
        text.findViewById(R.id.fontstyleimg).performClick();
        assertEquals(View.GONE, text.newFontsText.getVisibility());
    }

    @Test
    public void textAndShadowColoursOpacityAndRadius() {
        TextActivity activity = openText("Colour");
        activity.findViewById(R.id.textcolorimg).performClick();
        tapRow(activity.findViewById(R.id.color_listview1), 2);
        ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(40);
        activity.findViewById(R.id.shadowimg).performClick();
        tapRow(activity.findViewById(R.id.color_listview2), 15);
        ((SeekBar) activity.findViewById(R.id.seekBar2)).setProgress(9);
        // The opacity bar's 40 becomes an alpha of 0.4 on the text and is handed back as tAlpha
        // 40.
        assertEquals(0.4f, activity.editText.getAlpha(), 0.001f);
        Bundle result = pressOk(activity);
        assertEquals(0xFFF44336, result.getInt("tColor"));
        assertEquals(40, result.getInt("tAlpha"));
        // Shadow colour row 15 is expected to be transparent, and the shadow bar's 9 comes back
        // unchanged as shadowProg.
        assertEquals(Color.TRANSPARENT, result.getInt("shadowColor"));
        assertEquals(9, result.getInt("shadowProg"));
    }

    @Test
    public void freeColourDialogsSetTextShadowAndBackground() {
        TextActivity activity = openText("Free");
        // One three-bar colour dialog serves the text, the shadow and the background. Setting bar
        // 1 to 120 and bars 2 and 3 to 100 is expected to give pure green in each case.
        for (int picker : new int[]{R.id.color_picker1, R.id.color_picker2, R.id.color_picker3}) {
            activity.findViewById(picker).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ViewGroup bars = (ViewGroup) shadowOf(dialog).getView();
            for (int bar = 1; bar <= 3; bar++) {
                ((SeekBar) bars.getChildAt(bar)).setProgress(bar == 1 ? 120 : 100);
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The main looper is run so that any work the positive button queued on the main
            // thread is done before the next picker opens.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bundle result = pressOk(activity);
        assertEquals(Color.GREEN, result.getInt("tColor"));
        assertEquals(Color.GREEN, result.getInt("shadowColor"));
        assertEquals(Color.GREEN, result.getInt("bgColor"));
    }

    @Test
    public void backgroundPatternColourOrNoneWithItsOpacity() {
        TextActivity activity = openText("Plate");
        activity.findViewById(R.id.backgroundimg).performClick();
        assertEquals(125, activity.backgroundAlphaSeekBar.getProgress());
        tapRow(activity.findViewById(R.id.listview), 3);
        // A pattern row saves its drawable name, here ptn3, and a colour row then replaces it with
        // "0" plus the colour.
        assertEquals("ptn3", activity.saveState().getString("bgDrawable"));
        tapRow(activity.findViewById(R.id.color_listview3), 5);
        activity.backgroundAlphaSeekBar.setProgress(200);
        // Switching to the shadow panel and back must keep the chosen colour and opacity; opacity
        // 200 shows as 200 / 255, about 0.78, on the background image.
        activity.findViewById(R.id.shadowimg).performClick();
        activity.findViewById(R.id.backgroundimg).performClick();
        Bundle state = activity.saveState();
        assertEquals("0", state.getString("bgDrawable"));
        assertEquals(0xFF3F51B5, state.getInt("bgColor"));
        assertEquals(200, state.getInt("bgAlpha"));
        assertEquals(200 / 255f, activity.backgroundImage.getAlpha(), 0.001f);
        // The none option removes the background: the image is hidden and the saved colour goes
        // back to 0.
        activity.findViewById(R.id.txt_bg_none).performClick();
        assertEquals(View.GONE, activity.backgroundImage.getVisibility());
        assertEquals(0, activity.saveState().getInt("bgColor"));
    }
}
