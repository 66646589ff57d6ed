/*
 * Holds direct references to the views of the scrapbook layout, so the screen reaches them without
 * lookups. For each of the ten aspect choices there are three fields that share a suffix: an
 * ImageView icon with the ll prefix, its LinearLayout row with the lll prefix and a TextView label
 * with the tv prefix. For example, ll169, lll169 and tv169 belong together. The two FrameLayouts,
 * mainLL and squrepicRL, stand apart from those groups. The constructor only stores what the
 * caller hands it.
 */
package app.photoediting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Views of activity_scapbook: the aspect-ratio icons, rows and labels, and the two frames. */
public final class ActivityBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns; every other field is a view inside it.
     */
    public final RelativeLayout rootView;
    public final ImageView ll11;
    public final ImageView ll169;
    public final ImageView ll23;
    public final ImageView ll32;
    public final ImageView ll34;
    public final ImageView ll43;
    public final ImageView ll46;
    public final ImageView ll64;
    public final ImageView ll916;
    public final ImageView llFree;
    public final LinearLayout lll11;
    public final LinearLayout lll169;
    public final LinearLayout lll23;
    public final LinearLayout lll32;
    public final LinearLayout lll34;
    public final LinearLayout lll43;
    public final LinearLayout lll46;
    public final LinearLayout lll64;
    public final LinearLayout lll916;
    public final LinearLayout lllFree;
    /**
     * mainLL and squrepicRL are plain FrameLayouts; this class ties them to none of the aspect
     * groups.
     */
    public final FrameLayout mainLL;
    public final FrameLayout squrepicRL;
    public final TextView tv11;
    public final TextView tv169;
    public final TextView tv23;
    public final TextView tv32;
    public final TextView tv34;
    public final TextView tv43;
    public final TextView tv46;
    public final TextView tv64;
    public final TextView tv916;
    public final TextView tvFree;

    /**
     * Parameters come in long runs of one type in the same order as the fields, so a swapped pair
     * of arguments still compiles and stores the wrong view in a field.
     */
    public ActivityBinding(RelativeLayout rootView, ImageView ll11, ImageView ll169, ImageView ll23,
            ImageView ll32, ImageView ll34, ImageView ll43, ImageView ll46,
            ImageView ll64, ImageView ll916, ImageView llFree, LinearLayout lll11,
            LinearLayout lll169, LinearLayout lll23, LinearLayout lll32, LinearLayout lll34,
            LinearLayout lll43, LinearLayout lll46, LinearLayout lll64, LinearLayout lll916,
            LinearLayout lllFree, FrameLayout mainLL, FrameLayout squrepicRL, TextView tv11,
            TextView tv169, TextView tv23, TextView tv32, TextView tv34,
            TextView tv43, TextView tv46, TextView tv64, TextView tv916,
            TextView tvFree) {
        this.rootView = rootView;
        this.ll11 = ll11;
        this.ll169 = ll169;
        this.ll23 = ll23;
        this.ll32 = ll32;
        this.ll34 = ll34;
        this.ll43 = ll43;
        this.ll46 = ll46;
        this.ll64 = ll64;
        this.ll916 = ll916;
        this.llFree = llFree;
        this.lll11 = lll11;
        this.lll169 = lll169;
        this.lll23 = lll23;
        this.lll32 = lll32;
        this.lll34 = lll34;
        this.lll43 = lll43;
        this.lll46 = lll46;
        this.lll64 = lll64;
        this.lll916 = lll916;
        this.lllFree = lllFree;
        this.mainLL = mainLL;
        this.squrepicRL = squrepicRL;
        this.tv11 = tv11;
        this.tv169 = tv169;
        this.tv23 = tv23;
        this.tv32 = tv32;
        this.tv34 = tv34;
        this.tv43 = tv43;
        this.tv46 = tv46;
        this.tv64 = tv64;
        this.tv916 = tv916;
        this.tvFree = tvFree;
    }

    /**
     * Satisfies ViewBinding by returning the stored root.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
