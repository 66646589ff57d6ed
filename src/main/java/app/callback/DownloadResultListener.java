/*
 * Reports the outcome of a download to a ResourceDownload screen. On failure it shows a toast. On
 * success it unpacks the selected group's zip into a folder with the same name. Either way it then
 * closes the progress dialog if it is visible and refreshes the adapter so the list shows the new
 * state.
 */
package app.callback;

import android.widget.Toast;

import java.io.File;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.removebg.ResourceApiData.ResourceDownload;

import download.DownloadListener;

public final class DownloadResultListener implements DownloadListener {
    public final ResourceDownload downLoad;

    public DownloadResultListener(ResourceDownload downLoad) {
        this.downLoad = downLoad;
    }

    @Override
    public final void onError() {
        ResourceDownload ResourceDownLoad = this.downLoad;
        Toast.makeText(ResourceDownLoad, "Downloading Failed!!", Toast.LENGTH_SHORT).show();
        if (ResourceDownLoad.progressDialog.isShowing()) {
            // cancel is tried first, and dismiss runs only if cancel throws.
            try {
                ResourceDownLoad.progressDialog.cancel();
            }
            catch (Exception ignored) {
                ResourceDownLoad.progressDialog.dismiss();
            }
        }
        ResourceDownLoad.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onComplete() {
        ResourceDownload ResourceDownLoad = this.downLoad;
        try {
            // The archive is downloadDir/<folderName>/.zip and the target is
            // downloadDir/<folderName>. Both come from TextActivity.groupList at selectedPosition,
            // so that index must still be valid when the download completes.
            ResourceDownload.unzip(ResourceDownLoad,  new File(ResourceDownLoad.downloadDir,  TextActivity.groupList.get(ResourceDownLoad.selectedPosition).folderName + "/.zip"),  new File(ResourceDownLoad.downloadDir,  TextActivity.groupList.get(ResourceDownLoad.selectedPosition).folderName));
        }
        catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ResourceDownLoad,"Something Went Wrong After Downloading!!",Toast.LENGTH_SHORT).show();
        }
        if (ResourceDownLoad.progressDialog.isShowing()) {
            try {
                ResourceDownLoad.progressDialog.cancel();
            }
            catch (Exception ignored) {
                ResourceDownLoad.progressDialog.dismiss();
            }
        }
        ResourceDownLoad.adapter.notifyDataSetChanged();
    }
}
