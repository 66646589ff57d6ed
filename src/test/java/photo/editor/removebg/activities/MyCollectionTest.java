/*
 * Opens the My Creations screen from the home screen, checks how its result returns to
 * MainActivity, and checks which files from the app directory its grid lists. open() clicks the
 * home button, checks the ad mode and builds MyCollection from the intent that home started for a
 * result. back() hands the collection's result code to home and reports whether home's tools
 * became visible.
 */
package photo.editor.removebg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.HomeHelpers.app;
import static testutil.HomeHelpers.grantPermissions;
import static testutil.HomeHelpers.halves;
import static testutil.HomeHelpers.idle;
import static testutil.HomeHelpers.startMain;
import static testutil.HomeHelpers.writePng;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import photo.editor.remove.bg.erase.edit.R;
import utils.AppSettings;
import utils.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

    /** "My Creations" on the home screen (PickerClickListener 3). */
    private static MyCollection open(MainActivity main) {
        main.findViewById(R.id.collectionButton).performClick();
        // Clicking the button sets adMode to 5 straight away. The start intent is only read after
        // idle(400).
        assertEquals(5, AppSettings.adMode);
        idle(400);
        return Robolectric.buildActivity(MyCollection.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the collection's result to the home screen; returns whether home shows its tools. */
    private static boolean back(MainActivity main, MyCollection collection) {
        assertTrue(collection.isFinishing());
        // Only the result code goes back, with no data, so home's choice to show its tools depends
        // on that code alone.
        shadowOf(main).receiveResult(collection.getIntent(), shadowOf(collection).getResultCode(), null);
        return main.findViewById(R.id.toolsLayout).getVisibility() == View.VISIBLE;
    }

    // PickerClickListener 4, OptionClickListener 4
    @Test
    public void backLeavesAndEditNewPhotoShowsTheHomeTools() {
        grantPermissions();
        MainActivity main = startMain();
        MyCollection collection = open(main);
        collection.findViewById(R.id.backButton).performClick();
        // The back button finishes the collection with a result that leaves home's tools hidden.
        assertFalse(back(main, collection));
        collection = open(main);
        collection.findViewById(R.id.editButton).performClick();
        assertEquals("Select Your Editing Option :) !!", ShadowToast.getTextOfLatestToast());
        // Edit shows a prompt toast and finishes with RESULT_OK, and home answers that by showing
        // its tools.
        assertEquals(Activity.RESULT_OK, shadowOf(collection).getResultCode());
        assertTrue(back(main, collection));
    }

    @Test
    public void listsTheSavedPicturesOnly() throws Exception {
        File dir = StorageUtils.getAppDir(app());
        // Two PNGs and one text file go into the app directory. The grid count of 2 shows that the
        // text file is left out, and the empty-state text stays hidden.
        writePng(new File(dir, "Saved_1.png"), halves(8, 8));
        writePng(new File(dir, "Baby_2.png"), halves(8, 8));
        try (FileWriter notes = new FileWriter(new File(dir, "notes.txt"))) {
            notes.write("not a picture");
        }
        grantPermissions();
        MyCollection collection = open(startMain());
        assertEquals(2, ((GridView) collection.findViewById(R.id.collectionGrid)).getAdapter().getCount());
        assertEquals(View.GONE, collection.findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void saysSoWhenNothingIsSaved() {
        // Built straight, with no intent and no files written by this test, the collection shows
        // its empty-state text.
        MyCollection collection = Robolectric.buildActivity(MyCollection.class).setup().get();
        assertEquals(View.VISIBLE, collection.findViewById(R.id.emptyText).getVisibility());
    }
}
