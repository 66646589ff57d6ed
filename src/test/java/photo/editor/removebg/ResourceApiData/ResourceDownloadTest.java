/*
 * Tests the font-pack store against a local ResourceServer. The server starts before each test and
 * stops after it. The store is opened from the text screen through TextStoreHelpers and lists its
 * packs in the static TextActivity.groupList, read at index 0. Downloads run off the main thread,
 * so outcomes are checked by waiting on a condition rather than at once.
 */
package photo.editor.removebg.ResourceApiData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TextStoreHelpers.openStore;
import static testutil.TextStoreHelpers.openText;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import downloadcontrol.DownloadCanceler;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import resourceserver.ResourceServer;
import testutil.ResourceServerHelper;

@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadTest {
    private ResourceServer server;

    @Before
    public void setUp() throws Exception {
        // The list is static, so clearing it keeps packs from an earlier test out of index 0.
        TextActivity.groupList.clear();
        server = ResourceServerHelper.start();
    }

    @After
    public void tearDown() {
        ResourceServerHelper.stop(server);
    }

    // a cancelled download; back (MenuClickListener 3)
    @Test
    public void cancelledDownloadLeavesNoPack() {
        ResourceDownload store = openStore(openText("Cancel"));
        store.findViewById(R.id.storeDownload).performClick();
        // what the dialog's Cancel button does, before the download can have told its outcome
        DownloadCanceler.cancel(store.downloadId);
        // The test waits for the progress dialog to close before checking what the cancel left
        // behind.
        ResourceServerHelper.waitUntil(() -> !store.progressDialog.isShowing());
        File packDir = new File(store.downloadDir, TextActivity.groupList.get(0).folderName);
        // No archive is left in the pack's folder, and the pack does not count as installed.
        assertFalse(new File(packDir, ".zip").exists());
        assertFalse(store.isInstalled(TextActivity.groupList.get(0)));
        // Cancelling reports RESULT_CANCELED to the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(store).getResultCode());
        store.findViewById(R.id.storeBack).performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void failedDownloadWhenTheServerIsDown() {
        ResourceDownload store = openStore(openText("Down"));
        // Stopping the server before the click makes the download fail.
        server.stop();
        store.findViewById(R.id.storeDownload).performClick();
        ResourceServerHelper.waitUntil(() -> "Downloading Failed!!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store.progressDialog.isShowing());
        assertFalse(store.isInstalled(TextActivity.groupList.get(0)));
        // Loading the list again with the server down fills the status text with the load error.
        store.loadPacks();
        ResourceServerHelper.waitUntil(() -> store.statusText.getText().toString().startsWith("Font packs could not be loaded"));
    }
}
