/*
 * Builds the collage editing screen: it loads the picked image paths, or placeholder icons when
 * there are none, into a PuzzleView laid out by a CollageLayout chosen from the static
 * layoutFamily and puzzleType, and lets the user edit pieces and the background. onCreate binds
 * views, adapters and listeners, then waits one second before loadPreviewImages hands each image
 * to a Glide target. Button taps go through onClick, either to per-piece transforms (flip, rotate,
 * replace) or to option panels opened by showOptionPanel. Color, pattern and gradient choices
 * repaint the PuzzleView background and clear the other lists' selection markers. Replacing a
 * piece goes through an image picker whose result comes back to onActivityResult, which updates
 * the shared pickedImages list at selectedIndex and the view. Export draws the view to a bitmap in
 * ProcessImageTask, which keeps it in AppSettings.currentBitmap for the editor, or in
 * SaveImageTask, which writes a PNG; both block touches while they run.
 */
package photo.editor.removebg.CollageMaker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivity
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import com.safedk.android.utils.Logger

import colorpickers.ColorPicker1ClickListener

import callbacks.SelectionCallback

import adapters.ColorAdapter
import adapters.PatternAdapter
import adapters.SelectionState

import tabs.AspectClickListener
import collage.BitmapExporter
import collage.CollageLayouts
import collage.LayoutClickListener
import collage.PieceSelectedListener
import collage.SquareCollageTask
import tabs.BlurClickListener
import tabs.ColorClickListener
import collage.DegreeSeekBarListener
import app.callbacks.FinishActivityClickListener
import app.callbacks.DismissDialogClickListener
import collage.PaddingSeekBarListener
import collage.PickedImageTarget
import collage.PlaceholderImageTarget

import app.listeners.MultiActionClickListener
import app.listeners.TaskClickListener

import extralayouts.OneExtraLayout
import extralayouts.ThreeExtraLayout
import extralayouts.TwoExtraLayout

import gridlayouts.EightGridLayout
import gridlayouts.FiveGridLayout
import gridlayouts.FourGridLayout
import gridlayouts.NineGridLayout
import gridlayouts.OneGridLayout
import gridlayouts.SevenGridLayout
import gridlayouts.SixGridLayout
import gridlayouts.ThreeGridLayout
import gridlayouts.TwoGridLayout

import puzzle.MatrixUtils

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.Random

import photo.editor.remove.bg.erase.edit.R
import photo.editor.removebg.CustomCollage.CollageLayout

import utils.AppSettings
import utils.ScreenUtils
import utils.StorageUtils

import imaging.BitmapUtils

import base.BaseActivity

/**
 * Handles its own buttons as View.OnClickListener and receives color and pattern list picks as
 * SelectionCallback. The lateinit view fields are bound in onCreate, so reading any of them before
 * onCreate has assigned it throws UninitializedPropertyAccessException.
 */
open class CollageMakerActivity : BaseActivity(), View.OnClickListener, SelectionCallback {
    /**
     * Text of the progress overlay. onCreate sets it to "Loading..." and both export tasks set it
     * to "Saving Image..." before showing progressLayout.
     */
    lateinit var loaderText: TextView
    /**
     * Overlay shown while images load or a save runs. onResume hides it on every resume after the
     * first, and a failed export hides it too.
     */
    lateinit var progressLayout: LinearLayout
    /**
     * Main footer. showOptionPanel makes it INVISIBLE, and onBackPressed makes it VISIBLE again
     * when it closes the option container.
     */
    lateinit var footerLayout: LinearLayout
    /**
     * The panels from here to patternLayout all sit inside optionLayout, and showOptionPanel hides
     * every one of them before it shows at most one.
     */
    lateinit var editingLayout: LinearLayout
    lateinit var borderLayout: LinearLayout
    lateinit var layoutLayout: LinearLayout
    lateinit var blurLayout: LinearLayout
    lateinit var colorLayout: LinearLayout
    lateinit var gradientLayout: LinearLayout
    lateinit var patternLayout: LinearLayout
    /**
     * Container for the option panels. onBackPressed checks its visibility to decide between
     * closing it and asking to exit.
     */
    lateinit var optionLayout: RelativeLayout
    /**
     * Buttons that open the matching panel. Each one routes through onClick by view id.
     */
    lateinit var layoutOption: LinearLayout
    lateinit var borderOption: LinearLayout
    lateinit var blurOption: LinearLayout
    lateinit var colorOption: LinearLayout
    lateinit var gradientOption: LinearLayout
    lateinit var patternOption: LinearLayout
    lateinit var colorList: RecyclerView
    lateinit var patternList: RecyclerView
    /**
     * Layout manager of the horizontal list of collage layouts built at the end of onCreate.
     */
    lateinit var puzzleListManager: LinearLayoutManager
    /**
     * Passed to smoothScrollTo after a color pick so the color list scrolls around the tapped
     * item.
     */
    lateinit var colorManager: LinearLayoutManager
    lateinit var patternManager: LinearLayoutManager
    lateinit var colorAdapter: ColorAdapter
    lateinit var patternAdapter: PatternAdapter
    /**
     * Colors read from R.array.androidcolors in onCreate. If reading the array throws, it stays
     * null and ColorAdapter receives null, and any later onColorSelected call would throw at the
     * !! dereference.
     */
    @JvmField
    var androidColors: IntArray? = null

    /**
     * Display width in pixels. It serves as both width and height of every Glide target, so loaded
     * images are fitted into a square of this size.
     */
    @JvmField
    var screenWidth = 0
    /**
     * Two gradient buttons. Each gets a listener built with this activity and index 0.
     */
    lateinit var newGradientButton: androidx.appcompat.widget.LinearLayoutCompat
    lateinit var randomGradientButton: androidx.appcompat.widget.LinearLayoutCompat
    /**
     * Tells which property degreeSeekBar edits: EDIT_MODE_CORNER (piece radian, max
     * RADIAN_MAX_DEGREE) or EDIT_MODE_BORDER (line size, max BORDER_MAX_DEGREE). onClick switches
     * it when the corner or border button is tapped.
     */
    @JvmField
    var editMode: Int = EDIT_MODE_CORNER
    /**
     * Slot in pickedImages that onActivityResult overwrites when more than one image is picked.
     */
    @JvmField
    var selectedIndex: Int = -1

    /**
     * Rebuilt on each applyGradient call. Reading it before the first call throws.
     */
    lateinit var backgroundGradient: android.graphics.drawable.GradientDrawable
    /**
     * One scroller reused by every smoothScrollTo call. It is created as the last step of
     * onCreate.
     */
    lateinit var scroller: photo.editor.removebg.activities.StickerSmoothScroller

    /**
     * Picks the GradientDrawable orientation in applyGradient, from 1 (TOP_BOTTOM) round to 8
     * (TL_BR). With any other value, applyGradient keeps the previously built drawable, which must
     * already exist.
     */
    @JvmField
    var gradientStyle = 1

    /**
     * Registered in onCreate, before the activity starts, as the Activity Result API requires. It
     * forwards every result to onActivityResult with request code 100.
     */
    lateinit var pickImagesLauncher: androidx.activity.result.ActivityResultLauncher<Intent>
    companion object {
        // Seek bar maximum while editing border line size.
        private const val BORDER_MAX_DEGREE = 30
        // Seek bar maximum while editing the piece corner radian. onCreate also sets it as the
        // initial maximum.
        private const val RADIAN_MAX_DEGREE = 100
        // Request code for the replace-photo picker. Its value 100 matches the literal the
        // launcher callback passes to onActivityResult, so both picker paths land in the same
        // branch.
        private const val CHOOSE_PHOTO_REQUEST_CODE = 100
        // Second request code that onActivityResult handles the same way as
        // CHOOSE_PHOTO_REQUEST_CODE.
        private const val REQUEST_CODE_ADD_FILTER = 2222

        private const val EDIT_MODE_BORDER = 1
        private const val EDIT_MODE_CORNER = 2

        // Intent extra keys that onDestroy removes from this activity's intent.
        private const val KEY_TYPE = "type"
        private const val KEY_PIECE_SIZE = "piece_size"
        private const val KEY_THEME_ID = "theme_id"
        private const val KEY_PHOTO_PATH = "photo_path"
        // Static, shared list of picked image paths. Null means placeholders are used. onDestroy
        // clears it but does not set it to null, so a later loadPreviewImages takes the picked
        // branch with size 0 and starts no loads unless the list was refilled.
        @JvmField
        var pickedImages: ArrayList<String>? = null
        // Static image count that picks the layout lists in onCreate. Values 1 to 3 add extra
        // layouts, 1 to 9 add grid layouts, and any other value leaves the list empty.
        @JvmField
        var puzzleType: Int = 0
        // Passed together with puzzleType to CollageLayouts.layoutFor to choose the starting
        // layout.
        @JvmField
        var layoutFamily = 0

        // Starts one asynchronous Glide bitmap load per slot, never more than the layout has
        // areas. Each target gets the same loadedBitmaps list and the expected count min, and
        // loads may finish in any order. Example: 4 picked paths and a 3-area layout give min = 3,
        // so only the first 3 paths load. Hardware bitmaps are disallowed so the results can be
        // drawn on a software Canvas.
        @JvmStatic
        fun loadPreviewImages(activity: CollageMakerActivity) {
            var i = 0
            val min: Int
            if (pickedImages == null) {
                val loadedBitmaps = ArrayList<Any>()
                // Nine identical launcher icons, one per possible area.
                val placeholderIds = intArrayOf(
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher
                )
                // Capping at 9 keeps i inside placeholderIds. A 12-area layout still gets only 9
                // placeholder loads.
                min = Math.min(9, activity.puzzleLayout.getAreaCount())
                while (i < min) {
                    Glide.with(activity).asBitmap().load(placeholderIds[i]).disallowHardwareConfig().fitCenter()
                            .into(PlaceholderImageTarget(activity, activity.screenWidth, activity.screenWidth, loadedBitmaps, min, placeholderIds))
                    i++
                }
            } else {
                val loadedBitmaps = ArrayList<Any>()
                // The smaller of path count and area count. Extra paths are ignored, and areas
                // beyond the path count get no bitmap here.
                min = Math.min(pickedImages!!.size, activity.puzzleLayout.getAreaCount())
                while (i < min) {
                    Glide.with(activity).asBitmap().load(pickedImages!![i]).disallowHardwareConfig().fitCenter()
                            .into(PickedImageTarget(activity, activity.screenWidth, activity.screenWidth, loadedBitmaps, min))
                    i++
                }
            }
        }

        // Logs a fixed message through Logger, then starts the activity for a result. A null
        // intent returns after logging without starting anything.
        @JvmStatic
        fun startActivityForResultWithLog(activity: Activity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Index order matters: onPatternSelected reads patternDrawables[position] using the adapter
     * position, and PatternAdapter receives this same array. Entries follow the listed order, not
     * numeric order, so ptn_36 sits after ptn_40; reordering changes which pattern each list item
     * applies.
     */
    @JvmField
    val patternDrawables = intArrayOf(
            R.drawable.ptn_1,
            R.drawable.ptn_2,
            R.drawable.ptn_3,
            R.drawable.ptn_4,
            R.drawable.ptn_5,
            R.drawable.ptn_6,
            R.drawable.ptn_7,
            R.drawable.ptn_8,
            R.drawable.ptn_9,
            R.drawable.ptn_10,
            R.drawable.ptn_11,
            R.drawable.ptn_12,
            R.drawable.ptn_13,
            R.drawable.ptn_14,
            R.drawable.ptn_15,
            R.drawable.ptn_16,
            R.drawable.ptn_17,
            R.drawable.ptn_18,
            R.drawable.ptn_19,
            R.drawable.ptn_20,
            R.drawable.ptn_21,
            R.drawable.ptn_22,
            R.drawable.ptn_23,
            R.drawable.ptn_24,
            R.drawable.ptn_25,
            R.drawable.ptn_26,
            R.drawable.ptn_27,
            R.drawable.ptn_28,
            R.drawable.ptn_29,
            R.drawable.ptn_30,
            R.drawable.ptn_31,
            R.drawable.ptn_32,
            R.drawable.ptn_33,
            R.drawable.ptn_34,
            R.drawable.ptn_35,
            R.drawable.ptn_37,
            R.drawable.ptn_38,
            R.drawable.ptn_39,
            R.drawable.ptn_40,
            R.drawable.ptn_36,
            R.drawable.ptn0,
            R.drawable.ptn1,
            R.drawable.ptn2,
            R.drawable.ptn3,
            R.drawable.ptn4,
            R.drawable.ptn5,
            R.drawable.ptn6,
            R.drawable.ptn7,
            R.drawable.ptn8,
            R.drawable.ptn9,
            R.drawable.ptn10,
            R.drawable.ptn11,
            R.drawable.ptn12,
            R.drawable.ptn13,
            R.drawable.ptn14,
            R.drawable.ptn15,
            R.drawable.ptn16,
            R.drawable.ptn17,
            R.drawable.ptn18,
            R.drawable.ptn19,
            R.drawable.ptn20,
            R.drawable.ptn21,
            R.drawable.ptn22,
            R.drawable.ptn23,
            R.drawable.ptn24,
            R.drawable.ptn25,
            R.drawable.ptn26,
            R.drawable.ptn27,
            R.drawable.ptn28,
            R.drawable.ptn29,
            R.drawable.ptn30,
            R.drawable.ptn31,
            R.drawable.ptn32,
            R.drawable.ptn33,
            R.drawable.ptn34,
            R.drawable.ptn35,
            R.drawable.ptn36,
            R.drawable.ptn37,
            R.drawable.ptn38,
            R.drawable.ptn39,
            R.drawable.ptn40,
            R.drawable.ptn41,
            R.drawable.ptn42,
            R.drawable.ptn43,
            R.drawable.ptn44,
            R.drawable.ptn45,
            R.drawable.ptn46,
            R.drawable.ptn47,
            R.drawable.ptn48,
            R.drawable.ptn49,
            R.drawable.ptn50,
            R.drawable.ptn51,
            R.drawable.ptn52,
            R.drawable.ptn53,
            R.drawable.ptn54,
            R.drawable.ptn55,
            R.drawable.ptn56,
            R.drawable.ptn57,
            R.drawable.ptn58,
            R.drawable.ptn59,
            R.drawable.ptn60,
            R.drawable.ptn61,
            R.drawable.ptn62,
            R.drawable.ptn63,
            R.drawable.ptn64,
            R.drawable.ptn65,
            R.drawable.ptn66,
            R.drawable.ptn67,
            R.drawable.ptn68,
            R.drawable.ptn69,
            R.drawable.ptn70,
            R.drawable.ptn71,
            R.drawable.ptn72,
            R.drawable.ptn73,
            R.drawable.ptn74,
            R.drawable.ptn75,
            R.drawable.ptn76,
            R.drawable.ptn77,
            R.drawable.ptn78,
            R.drawable.ptn79,
            R.drawable.ptn80
    )
    /**
     * True only until the first onResume, which leaves the loading overlay visible.
     */
    @JvmField
    var isFirstResume = true
    /**
     * The layout given to puzzleView. loadPreviewImages also reads its area count, and onDestroy
     * resets it.
     */
    lateinit var puzzleLayout: photo.editor.removebg.CustomCollage.CollageLayout
    lateinit var puzzleView: photo.editor.removebg.CustomCollage.PuzzleView
    /**
     * Shared by corner and border modes. Its max and progress are reloaded each time the mode
     * changes in onClick.
     */
    lateinit var degreeSeekBar: SeekBar
    lateinit var paddingSeekBar: SeekBar
    /**
     * Builds a two-color linear GradientDrawable from gradientColors in the direction set by
     * gradientStyle, resets the view's background to white, and clears the color filter so an
     * earlier color pick does not tint over the gradient. It then lets Glide cross-fade the
     * drawable into puzzleView. Example: gradientStyle 3 gives RIGHT_LEFT, so gradientColors[0]
     * starts at the right edge and fades to gradientColors[1] on the left.
     */
    fun applyGradient() {
        when (gradientStyle) {
            1 -> backgroundGradient = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, gradientColors)
            2 -> backgroundGradient = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TR_BL, gradientColors)
            3 -> backgroundGradient = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.RIGHT_LEFT, gradientColors)
            4 -> backgroundGradient = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.BR_TL, gradientColors)
            5 -> backgroundGradient = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP, gradientColors)
            6 -> backgroundGradient = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.BL_TR, gradientColors)
            7 -> backgroundGradient = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
            8 -> backgroundGradient = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TL_BR, gradientColors)
        }
        backgroundGradient.gradientType = android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT
        // gradientRadius only affects radial gradients, so it has no visible effect while the type
        // is LINEAR_GRADIENT.
        backgroundGradient.gradientRadius = 300.0f
        backgroundGradient.cornerRadius = 0.0f
        // TRANSPARENT as a color filter undoes the solid tint that onColorSelected applies with
        // setColorFilter.
        puzzleView.setBackgroundColor(Color.WHITE)
        puzzleView.setColorFilter(Color.TRANSPARENT)

        Glide.with(this).load(backgroundGradient).transition(DrawableTransitionOptions.withCrossFade()).into(puzzleView)
    }
    /**
     * Start and end colors of the gradient, as ARGB ints. The OP_gradient tap fills both with
     * randomColor before it calls applyGradient.
     */
    @JvmField
    val gradientColors = IntArray(2)

    /**
     * Hides every panel, shows the option container and hides the footer. A non-null panel is then
     * shown and the selected pieces are cleared, so piece buttons stop acting on a stale
     * selection. Null shows editingLayout instead and keeps the selection.
     */
    fun showOptionPanel(show: LinearLayout?) {
        layoutLayout.visibility = View.GONE
        borderLayout.visibility = View.GONE
        editingLayout.visibility = View.GONE
        patternLayout.visibility = View.GONE
        gradientLayout.visibility = View.GONE
        colorLayout.visibility = View.GONE
        blurLayout.visibility = View.GONE
        optionLayout.visibility = View.VISIBLE
        // INVISIBLE, not GONE, so the footer keeps its space and the layout above it does not
        // shift while the panel is open.
        footerLayout.visibility = View.INVISIBLE
        if (show != null) {
            show.visibility = View.VISIBLE
            puzzleView.clearHandlingPieces()
        } else {
            editingLayout.visibility = View.VISIBLE
        }
    }
    /**
     * Renders puzzleView into AppSettings.currentBitmap and then opens ProPhotoEditing. The
     * rendering runs in onPreExecute on the UI thread, doInBackground only returns the flag, and
     * onPostExecute reads the field itself. As an AsyncTask it must be executed from the main
     * thread, and each instance runs once.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ProcessImageTask : AsyncTask<String, String, Boolean>() {
        /**
         * Starts true. Only a render that completes without throwing sets it false.
         */
        private var failed = true

        override fun onPreExecute() {
            loaderText.text = "Saving Image..."
            progressLayout.visibility = View.VISIBLE
            // Touches are blocked until onPostExecute, which clears the flag on both outcomes.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // The view is drawn here, on the UI thread that lays it out.
            failed = try {
                // Catch order runs Exception, then OutOfMemoryError, then any other Throwable; all
                // three mark failure, and only the last prints a stack trace.
                AppSettings.currentBitmap = BitmapExporter.createBitmap(puzzleView)
                false
            } catch (e: Exception) {
                true
            } catch (e: OutOfMemoryError) {
                true
            } catch (e: Throwable) {
                e.printStackTrace()
                true
            }
        }


        /**
         * Nothing runs off the UI thread; the result already computed in onPreExecute is simply
         * passed along.
         */
        override fun doInBackground(vararg strings: String): Boolean {
            return failed
        }

        /**
         * Touches are enabled again before branching. On failure the overlay is hidden and a toast
         * shown. On success the overlay stays up, and onResume hides it when this activity comes
         * back.
         */
        override fun onPostExecute(aBoolean: Boolean?) {
            super.onPostExecute(aBoolean)
            System.gc()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            if (failed) {
                progressLayout.visibility = View.GONE
                Toast.makeText(this@CollageMakerActivity, "Fail On Saving Image Please Clear Catch Data", Toast.LENGTH_LONG).show()
            } else {
                System.gc()

                // The static flag is set on FaceActivity before ProPhotoEditing is opened.
                photo.editor.removebg.activities.FaceActivity.returningFromEditor = true
                openActivity(photo.editor.removebg.activities.ProPhotoEditing::class.java)
            }
        }


        override fun onProgressUpdate(vararg values: String?) {
            super.onProgressUpdate(*values)
        }

    }
    /**
     * A null class finishes this activity. Otherwise it builds an explicit Intent and passes it to
     * the inherited launchActivity with code 0.
     */
    fun openActivity(aClass: Class<*>?) {
        if (aClass == null) {
            finish()
        } else {
            launchActivity(0, this, Intent(this@CollageMakerActivity, aClass))
        }
    }
    /**
     * Renders puzzleView on the UI thread in onPreExecute, writes the PNG in doInBackground, and
     * opens SaveActivity or shows a toast in onPostExecute. Touches stay blocked from onPreExecute
     * until onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    inner class SaveImageTask : AsyncTask<String, String, Boolean>() {
        /**
         * Rendered collage. It is set to null in onPostExecute so the task no longer holds the
         * bitmap.
         */
        private var bitmap: Bitmap? = null

        /**
         * Inverted flag: true means the save failed. It becomes false only after the PNG is
         * written and the scanner broadcast is sent.
         */
        private var saved = true

        override fun onPreExecute() {
            loaderText.text = "Saving Image..."
            progressLayout.visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // The view is drawn here, on the UI thread that lays it out. If that fails, bitmap
            // stays null and the save fails.
            try {
                bitmap = BitmapExporter.createBitmap(puzzleView)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }


        /**
         * Writes the bitmap as a PNG into the app directory from StorageUtils and records the path
         * in AppSettings.savedImagePath. Every failure path, including OutOfMemoryError and other
         * Throwables, leaves saved true. The returned value is not read again, because
         * onPostExecute checks the field.
         */
        override fun doInBackground(vararg strings: String): Boolean {
            try {
                try {
                    val file = StorageUtils.getAppDir(this@CollageMakerActivity)
                    // Fails without writing if rendering produced no bitmap, or if the directory
                    // is missing and mkdirs cannot create it.
                    if (bitmap == null || (!file.exists() && !file.mkdirs())) {
                        saved = true
                    } else {
                        // Builds the name from the app directory path, the "Baby_" prefix, the
                        // current time in milliseconds and ".png", for example
                        // dir/Baby_<millis>.png. Two saves in the same millisecond share a name,
                        // and the second overwrites the first because FileOutputStream truncates.
                        AppSettings.savedImagePath = "${file.path}${File.separator}Baby_${System.currentTimeMillis()}.png"
                        val savingFile = File(AppSettings.savedImagePath)
                        if (!savingFile.exists()) {
                            savingFile.createNewFile()
                        }
                        // use closes the stream even when compress throws. The quality value 100
                        // is ignored for PNG, which is lossless.
                        FileOutputStream(savingFile).use { fos ->
                            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
                            fos.flush()
                        }
                        // Asks the media scanner to index the new file so it shows up in gallery
                        // apps.
                        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savingFile)))
                        saved = false
                    }
                } catch (exception: Exception) {
                    saved = true
                } catch (error: OutOfMemoryError) {
                    saved = true
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                saved = true
            }
            return saved
        }

        /**
         * Touches are enabled again on both outcomes. Success opens SaveActivity with the overlay
         * still showing; failure hides the overlay and shows a toast.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            bitmap = null
            System.gc()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            if (!saved) {
                openActivity(photo.editor.removebg.activities.SaveActivity::class.java)
            } else {
                progressLayout.visibility = View.GONE
                Toast.makeText(this@CollageMakerActivity, "Fail To Save Image!!", Toast.LENGTH_SHORT).show()
            }
        }


        override fun onProgressUpdate(vararg values: String?) {
            super.onProgressUpdate(*values)
        }
    }

    /**
     * Called with the color list's adapter position, which must lie inside androidColors. Setting
     * the same color as both background and color filter paints the color over any pattern or
     * gradient already drawn in the view. applyGradient and onPatternSelected later undo the
     * filter with TRANSPARENT.
     */
    override fun onColorSelected(position: Int) {
        // Clear the pattern selection and refresh the pattern list
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1
            patternAdapter.notifyDataSetChanged()
        }
        // Clears the shared selection held in SelectionState. This only changes the static field;
        // no adapter is refreshed here.
        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1
        }
        // Apply the color to the collage background
        puzzleView.setBackgroundColor(androidColors!![position])
        puzzleView.setColorFilter(androidColors!![position])
        // Brings the tapped color near the middle of the visible list.
        smoothScrollTo(position, colorManager)

    }


    /**
     * Picks scroller.targetPosition so the tapped item does not sit at an edge of the list. At or
     * next to the first visible item, it aims one or two items earlier; at or just past the last
     * visible item, it aims one or two items later. Example: first visible 5 and tap 6 gives
     * target 4, revealing one item before the tap. Taps on 0 or 1 always aim at 0. If no case
     * matches, the previous target is reused and scrolling still starts.
     */
    fun smoothScrollTo(position: Int, rvLayoutManager: LinearLayoutManager) {
        try {
            if (rvLayoutManager.findFirstVisibleItemPosition() == position) {
                if (position == 0) {
                    scroller.targetPosition = 0
                } else if (position == 1) {
                    scroller.targetPosition = 0
                } else {
                    scroller.targetPosition = position - 1
                }
            } else if (rvLayoutManager.findFirstVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    scroller.targetPosition = 0
                } else if (position == 1) {
                    scroller.targetPosition = 0
                } else if (position == 2) {
                    scroller.targetPosition = position - 1
                } else {
                    scroller.targetPosition = position - 2
                }
            } else if (rvLayoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                if (position == 0) {
                    scroller.targetPosition = 0
                } else if (position == 1) {
                    scroller.targetPosition = 0
                } else {
                    scroller.targetPosition = position - 1
                }
            } else if (rvLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    scroller.targetPosition = 0
                } else if (position == 1) {
                    scroller.targetPosition = 0
                } else if (position == 2) {
                    scroller.targetPosition = position - 1
                } else {
                    scroller.targetPosition = position - 2
                }
            } else if (rvLayoutManager.findLastVisibleItemPosition() + 1 == position) {
                // Tapped item is just past the last visible one. Aiming one further scrolls far
                // enough that the tapped item comes fully into view. Example: last visible 9, tap
                // 10, target 11.
                scroller.targetPosition = position + 1
            } else if (rvLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == position) {
                scroller.targetPosition = position + 2
            } else if (rvLayoutManager.findLastVisibleItemPosition() == position) {
                scroller.targetPosition = position + 1
            } else if (rvLayoutManager.findLastCompletelyVisibleItemPosition() == position) {
                scroller.targetPosition = position + 1
            }
        } catch (number: NumberFormatException) {
            return
        }

        try {
            // Any exception while starting the scroll is swallowed, so a failed scroll never
            // interrupts the pick itself.
            rvLayoutManager.startSmoothScroll(scroller)
        } catch (e: Exception) {
        }
    }
    /**
     * Smooth scroller that moves more slowly than the default. It takes 300 / densityDpi
     * milliseconds per pixel; at 420 dpi that is about 0.71 ms per pixel, so a 1000-pixel scroll
     * takes roughly 714 ms.
     */
    class SpeedScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: android.util.DisplayMetrics): Float {
            return 300.0f / displayMetrics.densityDpi
        }
    }
    /**
     * Fully opaque color whose red, green and blue are each drawn from 0 to 255, because the bound
     * of nextInt(256) is exclusive. A new Random is created on each call.
     */
    fun randomColor(): Int {
        val random = Random()
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
    }


    /**
     * Tiles patternDrawables[position] into a bitmap the size of puzzleView and cross-fades it in,
     * after clearing the color selection and resetting background and filter. With a zero-sized
     * view, Bitmap.createBitmap throws IllegalArgumentException, which lands in the Exception
     * catch here: a toast, then finish. smoothScrollTo still runs after either catch.
     */
    override fun onPatternSelected(position: Int) {
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1
            colorAdapter.notifyDataSetChanged()
        }
        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1
        }
        puzzleView.setBackgroundColor(Color.WHITE)
        puzzleView.setColorFilter(Color.TRANSPARENT)
        try {
            Glide.with(this)
                    .load(createPatternBitmap(
                            patternDrawables[position],
                            puzzleView.width, puzzleView.height
                    ))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(puzzleView)
        } catch (e: Exception) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show()
            finish()
        } catch (e: OutOfMemoryError) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show()
            finish()
        }
        smoothScrollTo(position, patternManager)
    }
    /**
     * SelectionCallback method for a cute-background pick. It does nothing here.
     */
    override fun onCuteBgSelected(position: Int) {

    }

    /**
     * Decodes the resource, which is scaled to screen density by default, and draws it through a
     * REPEAT shader that tiles it from the top-left at that size. Example: a 100x100 tile on a
     * 1080x1080 target repeats 10.8 times per row, and the last column is clipped. ARGB_8888 needs
     * 4 bytes per pixel, about 4.7 MB at 1080x1080. On OutOfMemoryError it shows a toast,
     * finishes, and returns null.
     */
    fun createPatternBitmap(resourceId: Int, width: Int, height: Int): Bitmap? {
        val rect = Rect(0, 0, width, height)
        val paint = Paint()

        // Load the pattern image from resources
        val options = BitmapFactory.Options()
        // Default options keep the density scaling, so the tile's pixel size depends on the
        // device.
        val patternBitmap = BitmapFactory.decodeResource(resources, resourceId, options)

        // Set up a shader for repeating the pattern
        val shader = android.graphics.BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        paint.shader = shader

        var patternEffectBitmap: Bitmap? = null
        try {
            // Create a new bitmap to hold the pattern
            patternEffectBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(patternEffectBitmap)

            // Draw the repeated pattern on the canvas
            canvas.drawRect(rect, paint)
        } catch (e: OutOfMemoryError) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show()
            finish()
        }
        return patternEffectBitmap
    }


    /**
     * Order matters here: the content view is set before any findViewById, the launcher is
     * registered before the activity starts, and puzzleLayout exists before the delayed
     * loadPreviewImages reads its area count. The scroller is created last.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_process)

        // Code 100 equals CHOOSE_PHOTO_REQUEST_CODE, so the system photo picker result takes the
        // same path as the older picker. result.data is the returned Intent and may be null.
        pickImagesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResult(100, result.resultCode, result.data)
        }
        screenWidth = this.resources.displayMetrics.widthPixels

        // Builds the starting layout from the static family and type, with index 0.
        val puzzleLayout = CollageLayouts.layoutFor(layoutFamily, puzzleType, 0)
        this.puzzleLayout = puzzleLayout
        ScreenUtils.setupWindow(this)
        ScreenUtils.setupSystemBars(this)

        progressLayout = findViewById(R.id.progreebarLL)
        loaderText = findViewById(R.id.loadertext)
        loaderText.text = "Loading..."
        progressLayout.visibility = View.VISIBLE
        // Runs one second later on the main thread. By then the rest of onCreate has assigned
        // puzzleView and puzzleLayout, which loadPreviewImages needs.
        Handler().postDelayed({ loadPreviewImages(this) }, 1000)

        blurOption = findViewById(R.id.OP_blur)
        colorOption = findViewById(R.id.OP_color)
        gradientOption = findViewById(R.id.OP_gradient)
        patternOption = findViewById(R.id.OP_patturn)
        layoutOption = findViewById(R.id.Op_layout)
        borderOption = findViewById(R.id.Op_border)

        blurLayout = findViewById(R.id.blurbg_LL)
        colorLayout = findViewById(R.id.color_LL)
        gradientLayout = findViewById(R.id.gradient_LL)
        patternLayout = findViewById(R.id.pattern_LL)
        optionLayout = findViewById(R.id.optionLL)
        optionLayout.visibility = View.GONE

        footerLayout = findViewById(R.id.mainfooter)
        footerLayout.visibility = View.VISIBLE

        borderLayout = findViewById(R.id.border_LL)
        layoutLayout = findViewById(R.id.layout_LL)
        editingLayout = findViewById(R.id.editingoptionLL)


        findViewById<View>(R.id.closesickeradjust).setOnClickListener(ColorPicker1ClickListener(this, 1))
        blurOption.setOnClickListener(this)
        colorOption.setOnClickListener(this)
        gradientOption.setOnClickListener(this)
        patternOption.setOnClickListener(this)
        layoutOption.setOnClickListener(this)
        borderOption.setOnClickListener(this)

        colorList = findViewById(R.id.colorHV)
        patternList = findViewById(R.id.patternHV)
        val cutebgList: RecyclerView = findViewById(R.id.cutebgHV)
        // Reads the color array resource. Any exception leaves androidColors null, and the color
        // list is then built with null.
        try {
            val ta = application.resources.obtainTypedArray(R.array.androidcolors)
            val numColors = ta.length()
            val colors = IntArray(numColors)
            for (i in 0 until numColors) {
                // Entries that are not colors read as 0.
                colors[i] = ta.getColor(i, 0)
            }
            // A TypedArray must be recycled after use. The colors are already copied into a plain
            // IntArray.
            ta.recycle()
            androidColors = colors
        } catch (e: Exception) {
        }

        colorManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        colorList.setHasFixedSize(true)
        colorList.layoutManager = colorManager
        colorAdapter = ColorAdapter(this, androidColors)
        colorList.adapter = colorAdapter
        patternManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        patternList.setHasFixedSize(true)
        patternList.layoutManager = patternManager
        // Receives the same array that onPatternSelected indexes, which keeps list positions and
        // applied patterns in step.
        patternAdapter = PatternAdapter(this, patternDrawables)
        patternList.adapter = patternAdapter

        newGradientButton = findViewById(R.id.newgradient)
        randomGradientButton = findViewById(R.id.randomgradient)
        newGradientButton.setOnClickListener(AspectClickListener(this, 0))
        randomGradientButton.setOnClickListener(BlurClickListener(this, 0))

        val back: ImageView = findViewById(R.id.back)
        back.setOnClickListener(ColorClickListener(this, 0))

        this.puzzleView = findViewById(R.id.puzzle_view)
        this.degreeSeekBar = findViewById(R.id.degree_seek_bar)

        paddingSeekBar = findViewById(R.id.seekbarpadding)
        // Uses the same layout that loadPreviewImages reads, so the number of loads matches the
        // number of areas.
        puzzleView.setPuzzleLayout(puzzleLayout)
        puzzleView.setTouchEnable(true)
        puzzleView.setNeedDrawLine(false)
        puzzleView.setNeedDrawOuterLine(false)
        // The line size of 10 also becomes the seek bar's first progress value below.
        puzzleView.setLineSize(10)
        puzzleView.setLineColor(Color.GREEN)
        puzzleView.setSelectedLineColor(resources.getColor(R.color.colorAccent))
        puzzleView.setHandleBarColor(
                resources.getColor(
                        R.color.colorAccent
                )
        )
        puzzleView.setAnimateDuration(300)
        puzzleView.setOnPieceSelectedListener(PieceSelectedListener(this))
        // Space of 10 pixels around each piece. paddingSeekBar's listener is attached further
        // down.
        puzzleView.setPiecePadding(10.0f)

        val replaceBtn: View = findViewById(R.id.btn_replace)
        val rotateBtn: View = findViewById(R.id.btn_rotate)
        val flipHBtn: View = findViewById(R.id.btn_flip_horizontal)
        val flipVBtn: View = findViewById(R.id.btn_flip_vertical)
        val borderBtn: View = findViewById(R.id.btn_border)
        val angleBtn: View = findViewById(R.id.btn_corner)
        val paddingBtn: View = findViewById(R.id.btn_padding)
        replaceBtn.setOnClickListener(this)
        rotateBtn.setOnClickListener(this)
        flipHBtn.setOnClickListener(this)
        flipVBtn.setOnClickListener(this)
        borderBtn.setOnClickListener(this)
        angleBtn.setOnClickListener(this)
        paddingBtn.setOnClickListener(this)

        findViewById<View>(R.id.done).setOnClickListener(MultiActionClickListener(this, 1))
        findViewById<View>(R.id.save).setOnClickListener( TaskClickListener(this, 1))

        paddingSeekBar.setOnSeekBarChangeListener(PaddingSeekBarListener(this))

        // Progress is set while max is still the default 100, so a line size up to 100 is kept.
        // The bar then starts at the line size even though the max shown is the radian max.
        degreeSeekBar.progress = puzzleView.getLineSize()
        degreeSeekBar.max = RADIAN_MAX_DEGREE
        degreeSeekBar.setOnSeekBarChangeListener(DegreeSeekBarListener(this))

        // Posted, so it runs after puzzleView has been laid out and has a size.
        puzzleView.post(SquareCollageTask(this, 3))
        val selectLayout = findViewById<RecyclerView>(R.id.puzzle_list)
        puzzleListManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        selectLayout.layoutManager = puzzleListManager
        selectLayout.setHasFixedSize(true)
        val puzzleAdapter = PuzzleAdapter()
        selectLayout.adapter = puzzleAdapter
        // Extra layouts come first, then grid layouts, and adapter positions index into this
        // combined list. Example: puzzleType 3 gives 6 ThreeExtraLayout items at 0 to 5 and 6
        // ThreeGridLayout items at 6 to 11. puzzleType 5 gives 17 FiveGridLayout items only.
        val puzzleLayouts = ArrayList<Any>()
        val layouts = ArrayList<Any>()
        when (puzzleType) {
            1 -> {
                var i = 0
                while (i < 4) {
                    layouts.add(
                            OneExtraLayout(
                                    i
                            )
                    )
                    i++
                }
            }
            2 -> {
                var i = 0
                while (i < 2) {
                    layouts.add(
                            TwoExtraLayout(
                                    i
                            )
                    )
                    i++
                }
            }
            3 -> {
                var i = 0
                while (i < 6) {
                    layouts.add(
                            ThreeExtraLayout(
                                    i
                            )
                    )
                    i++
                }
            }
        }
        puzzleLayouts.addAll(layouts)
        val themeLayouts = ArrayList<Any>()
        when (puzzleType) {
            1 -> for (i_ in 0..5) {
                themeLayouts.add(OneGridLayout(i_))
            }
            2 -> for (i_ in 0..5) {
                themeLayouts.add(TwoGridLayout(i_))
            }
            3 -> for (i_ in 0..5) {
                themeLayouts.add(ThreeGridLayout(i_))
            }
            4 -> for (i_ in 0..7) {
                themeLayouts.add(FourGridLayout(i_))
            }
            5 -> for (i_ in 0..16) {
                themeLayouts.add(FiveGridLayout(i_))
            }
            6 -> for (i_ in 0..11) {
                themeLayouts.add(SixGridLayout(i_))
            }
            7 -> for (i_ in 0..8) {
                themeLayouts.add(SevenGridLayout(i_))
            }
            8 -> for (i_ in 0..10) {
                themeLayouts.add(EightGridLayout(i_))
            }
            9 -> for (i_ in 0..7) {
                themeLayouts.add(NineGridLayout(i_))
            }
        }
        puzzleLayouts.addAll(themeLayouts)
        puzzleAdapter.layoutData = puzzleLayouts
        // No preview bitmaps are given to the adapter, only layout data.
        puzzleAdapter.bitmapData = null
        puzzleAdapter.notifyDataSetChanged()
        // The listener gets both the activity and the adapter so a tapped position can be looked
        // up in layoutData.
        puzzleAdapter.onItemClickListener = LayoutClickListener(this, puzzleAdapter)
        scroller = photo.editor.removebg.activities.StickerSmoothScroller(this)
    }

    /**
     * Routes every click registered with this activity by view id. Piece buttons act on
     * puzzleView.handlingPiece and do nothing when no piece is selected.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // A second tap while already in corner mode with the bar showing hides the bar and
            // returns. Otherwise the bar loads the current piece radian and switches to corner
            // mode.
            R.id.btn_corner -> {
                if (editMode == EDIT_MODE_CORNER && degreeSeekBar.visibility == View.VISIBLE) {
                    degreeSeekBar.visibility = View.INVISIBLE
                    return
                }
                degreeSeekBar.progress = puzzleView.getPieceRadian().toInt()
                editMode = EDIT_MODE_CORNER
                degreeSeekBar.visibility = View.VISIBLE
                degreeSeekBar.max = RADIAN_MAX_DEGREE
            }
            // Toggles drawing of the lines between pieces. Turning them on shows the bar with the
            // current line size and max 30; turning them off hides the bar, although editMode
            // stays BORDER.
            R.id.btn_border -> {
                editMode = EDIT_MODE_BORDER
                puzzleView.setNeedDrawLine(!puzzleView.needDrawLine)
                if (puzzleView.needDrawLine) {
                    degreeSeekBar.visibility = View.VISIBLE
                    degreeSeekBar.progress = puzzleView.getLineSize()
                    degreeSeekBar.max = BORDER_MAX_DEGREE
                } else {
                    degreeSeekBar.visibility = View.INVISIBLE
                }
            }
            // Scaling by -1 on x around the center of the piece's area mirrors the image within
            // its own slot. record is called after the matrix changes, and invalidate redraws.
            R.id.btn_flip_horizontal -> {
                val puzzleView = this.puzzleView
                val piece = puzzleView.handlingPiece
                if (piece != null) {
                    val centerX = piece.area.centerX()
                    val centerY = piece.area.centerY()
                    piece.matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    puzzleView.handlingPiece.record()
                    puzzleView.invalidate()
                }
            }
            // Same as the horizontal flip, but y is scaled by -1.
            R.id.btn_flip_vertical -> {
                val puzzleView = this.puzzleView
                val piece = puzzleView.handlingPiece
                if (piece != null) {
                    val centerX = piece.area.centerX()
                    val centerY = piece.area.centerY()
                    piece.matrix.postScale(1.0f, -1.0f, centerX, centerY)
                    puzzleView.handlingPiece.record()
                    puzzleView.invalidate()
                }
            }
            // Rotates the selected piece 90 degrees about its area center. If the rotated image
            // would be smaller than its minimum scale, it is scaled back up about its mapped
            // center. Then, if the image no longer covers its area, it is moved back. Every change
            // goes into piece.matrix and is stored with record.
            R.id.btn_rotate -> {
                val puzzleView = this.puzzleView
                val piece = puzzleView.handlingPiece
                if (piece != null) {
                    val centerX = piece.area.centerX()
                    val centerY = piece.area.centerY()
                    val matrix = piece.matrix
                    matrix.postRotate(90.0f, centerX, centerY)
                    // Scale back up if the rotated piece no longer covers its area
                    val minScale = MatrixUtils.getMinMatrixScale(piece)
                    if (MatrixUtils.getMatrixScale(matrix) < minScale) {
                        val center = PointF()
                        piece.mapBound()
                        val mappedCenter = piece.mappedCenterPoint
                        val mappedBound = piece.mappedBound
                        mappedCenter.x = mappedBound.centerX()
                        mappedCenter.y = mappedBound.centerY()
                        center.set(mappedCenter)
                        // Scales by the ratio minScale / current scale, so afterwards the matrix
                        // scale equals minScale. Example: current 0.5 and minimum 0.8 give a
                        // factor of 1.6.
                        matrix.postScale(minScale / MatrixUtils.getMatrixScale(matrix), minScale / MatrixUtils.getMatrixScale(matrix), center.x, center.y)
                    }
                    // The checks that follow undo the piece's rotation with tempMatrix, so piece
                    // and area become axis-aligned and can be compared as plain rectangles.
                    // tempMatrix is a shared scratch matrix from MatrixUtils, reset before each
                    // use.
                    val angle = piece.getMatrixAngle()
                    val tempMatrix = MatrixUtils.tempMatrix
                    tempMatrix.reset()
                    tempMatrix.setRotate(-angle)
                    // Each array holds 4 corners as x and y pairs.
                    val unrotatedPiecePoints = FloatArray(8)
                    val unrotatedAreaPoints = FloatArray(8)
                    val points = piece.points
                    val mappedPoints = piece.mappedPoints
                    matrix.mapPoints(mappedPoints, points)
                    tempMatrix.mapPoints(unrotatedPiecePoints, mappedPoints)
                    tempMatrix.mapPoints(unrotatedAreaPoints, MatrixUtils.getCornersFromRect(piece.area.getAreaRect()))
                    // Move the piece back so that it fills its area again
                    if (!MatrixUtils.trapToRect(unrotatedPiecePoints).contains(MatrixUtils.trapToRect(unrotatedAreaPoints))) {
                        // Corners are mapped again with the matrix as it is now, still in the
                        // unrotated frame, so the gaps measured below match the piece's current
                        // position.
                        tempMatrix.reset()
                        tempMatrix.setRotate(-piece.getMatrixAngle())
                        matrix.mapPoints(mappedPoints, piece.points)
                        val piecePoints = Arrays.copyOf(mappedPoints, mappedPoints.size)
                        val areaPoints = MatrixUtils.getCornersFromRect(piece.area.getAreaRect())
                        tempMatrix.mapPoints(piecePoints)
                        tempMatrix.mapPoints(areaPoints)
                        val pieceRect = MatrixUtils.trapToRect(piecePoints)
                        val areaRect = MatrixUtils.trapToRect(areaPoints)
                        val left = pieceRect.left - areaRect.left
                        val top = pieceRect.top - areaRect.top
                        val right = pieceRect.right - areaRect.right
                        val bottom = pieceRect.bottom - areaRect.bottom
                        // Keeps only the edges that leave a gap: a positive left or top gap, where
                        // the piece starts inside the area, and a negative right or bottom gap,
                        // where it ends inside. The other entries are 0. Example: piece left at 10
                        // and area left at 0 give left 10; right edges that leave no gap give 0.
                        val offsets = floatArrayOf(
                                if (left > 0.0f) left else 0.0f,
                                if (top > 0.0f) top else 0.0f,
                                if (right < 0.0f) right else 0.0f,
                                if (bottom < 0.0f) bottom else 0.0f
                        )
                        tempMatrix.reset()
                        tempMatrix.setRotate(piece.getMatrixAngle())
                        tempMatrix.mapPoints(offsets)
                        // The offsets are first rotated back into view coordinates, then the piece
                        // moves by their negated sum. In the example above, it moves 10 pixels
                        // left and the gap closes.
                        piece.translate(-(offsets[0] + offsets[2]), -(offsets[1] + offsets[3]))
                    }
                    puzzleView.handlingPiece.record()
                    puzzleView.invalidate()
                }
            }
            // On API 33 and later, the system photo picker opens through pickImagesLauncher. Older
            // versions start ImagePickerActivity with a Config, using request code 100. Both
            // results reach onActivityResult.
            R.id.btn_replace -> {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
                    intent.type = "image/*" // Set the MIME type if needed
                    pickImagesLauncher.launch(intent)
                }else{
                    val images = ArrayList<Image>()
                    val config = Config()

                    // The first block sets the Config fields. The second block further down
                    // assigns several of them again, and the later values win: j false, n false, o
                    // 1, h "#212121", q "Album", v true and w the empty images list.
                    config.c = "#212121"
                    config.d = "#000000"
                    config.e = "#FFFFFF"
                    config.f = "#FFFFFF"
                    config.g = "#4CAF50"
                    config.h = "#424242"
                    config.i = "#1976D2"
                    config.j = false
                    config.k = true
                    config.l = true
                    config.m = false
                    config.n = true
                    config.o = Integer.MAX_VALUE
                    config.p = resources.getString(R.string.imagepicker_action_done)   // Done
                    config.q = resources.getString(R.string.imagepicker_title_folder)   // Folder
                    config.r = resources.getString(R.string.imagepicker_title_image)
                    config.t = Config.y
                    var info: ApplicationInfo? = null
                    try {
                        info = packageManager.getApplicationInfo(applicationContext.packageName ?: "", 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    // Uses the app label when the package lookup succeeds, otherwise the text
                    // "Camera".
                    val applicationLabel: CharSequence? = if (info != null) {
                        packageManager.getApplicationLabel(info)
                    } else {
                        "Camera"
                    }
                    config.u = applicationLabel as String
                    config.v = false
                    config.w = ArrayList()

                    config.l = true
                    config.j = false
                    config.n = false
                    config.q = "Album"
                    config.k = true
                    config.w = images
                    config.o = 1
                    config.h = "#212121"
                    config.v = true
                    config.x = CHOOSE_PHOTO_REQUEST_CODE

                    val intent: Intent
                    // j was just set to false, so this takes the ImagePickerActivity branch with
                    // the config passed under the "ImagePickerConfig" extra.
                    if (!config.j) {
                        intent = Intent(this, ImagePickerActivity::class.java)
                        intent.putExtra("ImagePickerConfig", config)
                    } else {
                        intent = Intent(this, CameraActivity::class.java)
                        intent.putExtra("ImagePickerConfig", config)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    }
                    // Either way this evaluates to config.x, which is CHOOSE_PHOTO_REQUEST_CODE
                    // (100).
                    val requestCode = if (config.x != 100) config.x else 100
                    if (!config.j) {
                        startActivityForResultWithLog(this, intent, requestCode)
                    } else {
                        overridePendingTransition(0, 0)
                        startActivityForResultWithLog(this, intent, requestCode)
                    }


                }
            }
            R.id.OP_blur -> {
                showOptionPanel(blurLayout)
            }
            R.id.OP_color -> {
                showOptionPanel(colorLayout)
            }
            R.id.OP_gradient -> {
                // Every tap on the gradient option picks two new random colors and repaints the
                // background at once, before the panel opens.
                gradientColors[0] = randomColor()
                gradientColors[1] = randomColor()
                applyGradient()
                showOptionPanel(gradientLayout)
            }
            R.id.OP_patturn -> {
                showOptionPanel(patternLayout)
            }
            R.id.Op_border -> {
                showOptionPanel(borderLayout)
            }
            R.id.Op_layout -> {
                showOptionPanel(layoutLayout)
            }
        }
    }
    /**
     * Handles request codes 100 and 2222 and does not look at resultCode. A null result does
     * nothing. The path comes from the returned Uri on API 33 and later, or from the first picked
     * Image's f field before that. Glide then loads it into a square of screenWidth pixels and
     * replaces the selected piece.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        var filePath:String? = null
        if (requestCode == CHOOSE_PHOTO_REQUEST_CODE || requestCode == REQUEST_CODE_ADD_FILTER) {
            if (result != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    val uri = result.data
                    // getPathFromUri throws when the uri is null at the !!, or when the cursor is
                    // empty. Either way BitmapUtils.getPath is tried with the same uri.
                    filePath = try {
                        getPathFromUri(uri!!)
                    } catch (e: Exception) {
                        BitmapUtils.getPath(this, uri)
                    }
                }
                else {
                    val images = result.getParcelableArrayListExtra<Image>("ImagePickerImages")
                    try {
                        // A missing or empty image list throws here; the toast is shown and
                        // nothing is replaced.
                        filePath = images!![0].f
                    } catch (e: Exception) {
                        Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show()
                        return
                    }
                }

                // A null filePath makes the load fail, so onResourceReady is never called and the
                // piece stays as it was.
                val requestBuilder = Glide.with(this)
                        .asBitmap().load(filePath)
                        .disallowHardwareConfig().fitCenter()
                // fitCenter scales the image to fit inside a screenWidth square while keeping its
                // aspect ratio.
                requestBuilder.into(object : CustomTarget<Bitmap>(screenWidth, screenWidth) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        try {
                            // A single image always sits at index 0. Otherwise the slot is
                            // selectedIndex, which must hold a valid index by now; it is -1 until
                            // set. With no picked images (placeholder pieces) only the piece is
                            // replaced. Any exception here is swallowed and the view keeps its old
                            // piece.
                            val imagesSize = pickedImages?.size
                            val finalFilePath = filePath
                            if (imagesSize == 1) {
                                pickedImages!!.removeAt(0)
                                pickedImages!!.add(0, finalFilePath!!)
                            } else if (imagesSize != null) {
                                pickedImages!!.removeAt(selectedIndex)
                                pickedImages!!.add(selectedIndex, finalFilePath!!)
                            }
                            puzzleView.replace(resource, finalFilePath)
                        } catch (exce: Exception) {
                        }
                    }

                    // The loaded bitmap is handed straight to puzzleView and nothing else here
                    // keeps it, so there is nothing to release.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }
        }
    }

    /**
     * Back first closes an open option panel and brings back the footer. Only when no panel is
     * open does it ask before leaving. A BadTokenException, thrown when the window can no longer
     * show dialogs, is swallowed.
     */
    override fun onBackPressed() {
        if (optionLayout.visibility == View.VISIBLE) {
            optionLayout.visibility = View.GONE
            footerLayout.visibility = View.VISIBLE
            return
        }
        val alert = AlertDialog.Builder(this)
        alert.setTitle("HoldUp! Are You Sure ?")
        alert.setCancelable(true)
        alert.setMessage("Do You Want To EXIT Without Saving Your WORK ?")
        alert.setPositiveButton("I'm Sure", FinishActivityClickListener(this))
        alert.setNegativeButton("Cancel", DismissDialogClickListener())
        try {
            alert.show()
        } catch (badTokenException: WindowManager.BadTokenException) {
        }
    }

    /**
     * Resets state that outlives this instance: the static pattern selection and the shared
     * pickedImages list. It then empties the view and the layout. The isInitialized checks cover
     * an onCreate that stopped before assigning them.
     */
    override fun onDestroy() {
        PatternAdapter.selectedPosition = -1
        pickedImages?.clear()
        if (this::puzzleView.isInitialized) {
            val puzzleView = puzzleView
            puzzleView.clearHandlingPieces()
            puzzleView.pieces.clear()
            puzzleView.invalidate()
        }
        if (this::puzzleLayout.isInitialized) {
            puzzleLayout.reset()
        }
        // Removes the extras from this activity's intent.
        intent.removeExtra(KEY_TYPE)
        intent.removeExtra(KEY_PIECE_SIZE)
        intent.removeExtra(KEY_THEME_ID)
        intent.removeExtra(KEY_PHOTO_PATH)
        super.onDestroy()
    }

    /**
     * Records screen 3 in AppSettings on every resume. The first resume leaves the loading overlay
     * up while images load; later ones hide it, for example after returning from the editor or
     * after a failed save.
     */
    override fun onResume() {
        super.onResume()
        AppSettings.currentScreen = 3
        if (!isFirstResume) {
            progressLayout.visibility = View.GONE
            return
        }
        isFirstResume = false
    }

    /**
     * Asks the content resolver for the file-system path in the DATA column of uri. A null cursor
     * falls back to BitmapUtils.getPath. When the column holds null, null is returned, and
     * onActivityResult then loads a null path, so nothing is replaced.
     */
    fun getPathFromUri(uri: Uri): String? {
        var path:String? = null
        val filePathColumn = arrayOf(MediaStore.Audio.Media.DATA)
        val cursor = contentResolver.query(uri, filePathColumn, null, null, null)
        if (cursor != null) {
            // The DATA column name is the same for every MediaStore media type. An empty cursor
            // makes getString throw; the caller catches that and falls back to
            // BitmapUtils.getPath. The cursor is closed either way.
            cursor.use {
                val columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0])
                cursor.moveToFirst()
                path = cursor.getString(columnIndex)
            }
        }
        else{
            path = BitmapUtils.getPath(this, uri)
        }
        return path
    }
}
