/*
 * Handles tool clicks across several AppCompatActivity screens, with actionId choosing the screen
 * type and the action. The actions are duplicating the current Blender layer, moving from the exit
 * screen to MainActivity, starting a resource download, resetting a scrapbook sticker's color and
 * a toast on MainActivity. Any other id opens the store page from SaveActivity. Launches go
 * through startActivityWithLog, which skips a null intent. The host must match the type each case
 * casts to.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import photo.editor.removebg.Blender.BlenderActivity;
import photo.editor.removebg.FPEHomeProductsAsAds.Activities.ExitAdAppsActivity;
import photo.editor.removebg.ResourceApiData.ResourceDownload;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.activities.MainActivity;
import photo.editor.removebg.activities.SaveActivity;
import sticker.StickerView;

public final class ToolClickListener implements View.OnClickListener {

    public final int actionId;
    public final AppCompatActivity host;

    public ToolClickListener(AppCompatActivity activity, int actionId) {
        this.actionId = actionId;
        this.host = activity;
    }

    /**
     * Works like the helper in PromptClickListener: it logs first, returns on a null intent, and
     * otherwise starts the intent from the given context.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {

            case 0: {
                BlenderActivity activity = (BlenderActivity) this.host;
                try {
                    // A null currentItem throws NullPointerException here, and any
                    // NullPointerException from addImageLayer is reported with the same toast. An
                    // OutOfMemoryError while adding the layer shows the low-space toast instead.
                    activity.addImageLayer(activity.currentItem.bitmap);
                } catch (NullPointerException unused) {
                    Toast.makeText(activity, "There Is nothing To Duplicate", Toast.LENGTH_SHORT).show();
                } catch (OutOfMemoryError unused2) {
                    Toast.makeText(activity, "Low Space Alert !!\nPlease Free Up Some Space In Your Device !!", Toast.LENGTH_LONG).show();
                }
                break;
            }

            case 1: {
                ExitAdAppsActivity activity = (ExitAdAppsActivity) this.host;
                // MainActivity is started first, then this screen finishes so it does not stay on
                // the back stack.
                startActivityWithLog(activity, new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            }

            case 2: {
                ResourceDownload activity = (ResourceDownload) this.host;
                activity.downloader.start();
                break;
            }

            case 3: {
                ScrapbookActivity activity = (ScrapbookActivity) this.host;
                // A null selection shows the no-image toast. Otherwise the selection is cast to
                // StickerView before its type is read.
                View selectedSticker = activity.selectedView;
                if (selectedSticker != null) {
                    StickerView stickerView = (StickerView) selectedSticker;
                    // Only a sticker whose type is "STICKER3" is reset; any other selection
                    // is left as it is.
                    if (stickerView.getComponentInfo().type.equals("STICKER3")) {
                        // Color, color position, hue and the sticker's color filter are all reset
                        // to 0. Exceptions inside the try below are swallowed, so a partial reset
                        // shows no message.
                        activity.colorPicker.setSelectedColor(0);
                        activity.colorPicker.setSelectedColorPosition(0);
                        try {
                            View view2 = activity.selectedView;
                            if (view2 != null && (view2 instanceof StickerView)) {
                                ((StickerView) view2).setHueProg(0);
                                activity.hueSeekBar.setProgress(0);
                                ((StickerView) activity.selectedView).setStickerColorFiter(0);
                            }
                        } catch (Exception unused) {
                        }
                    }
                } else {
                    Toast.makeText(activity, "No Image Found!", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 4: {
                MainActivity activity = (MainActivity) this.host;
                // Only a toast is shown; nothing is launched.
                Toast.makeText(activity, "Intent For First Apps With More Apps", Toast.LENGTH_SHORT).show();
                break;
            }

            default: {
                SaveActivity activity = (SaveActivity) this.host;
                String marketUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(marketUrl));
                try {
                    // A missing store app only shows a toast. The ad load and the hiding of
                    // shareLayout below run in either case.
                    startActivityWithLog(activity, marketIntent);
                } catch (ActivityNotFoundException unused2) {
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                activity.adManager.load();
                activity.shareLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}
