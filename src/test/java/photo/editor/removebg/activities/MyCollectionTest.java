package photo.editor.removebg.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Issue2Helpers.app;
import static testutil.Issue2Helpers.grantPermissions;
import static testutil.Issue2Helpers.halves;
import static testutil.Issue2Helpers.startMain;
import static testutil.Issue2Helpers.writePng;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

import photo.editor.remove.bg.erase.edit.R;
import utils.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

    @Test
    public void listsTheSavedPicturesOnly() throws Exception {
        File dir = StorageUtils.getAppDir(app());
        writePng(new File(dir, "Saved_1.png"), halves(8, 8));
        writePng(new File(dir, "Baby_2.png"), halves(8, 8));
        try (FileWriter notes = new FileWriter(new File(dir, "notes.txt"))) {
            notes.write("not a picture");
        }
        grantPermissions();
        MainActivity main = startMain();
        new MainActivity.PermissionFinalTask(main).run();
        MyCollection collection = Robolectric.buildActivity(MyCollection.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(2, ((GridView) collection.findViewById(R.id.collectionGrid)).getAdapter().getCount());
        assertEquals(View.GONE, collection.findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void saysSoWhenNothingIsSaved() {
        MyCollection collection = Robolectric.buildActivity(MyCollection.class).setup().get();
        assertEquals(View.VISIBLE, collection.findViewById(R.id.emptyText).getVisibility());
    }
}
