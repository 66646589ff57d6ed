// Stand-in for ImagePicker (com.nguyenhoanglam.imagepicker): the picker's settings, passed as the "ImagePickerConfig" extra.
package com.nguyenhoanglam.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Config implements Serializable {
    /** Default folder (under the app's pictures) of photos taken in the picker. */
    public static final String y = "Camera";

    /** Colours: toolbar, status bar, toolbar text, toolbar icons, progress, background, selection. */
    public String c, d, e, f, g, h, i;
    /** j camera only; k multiple selection; l folder mode; m camera button; n show the number of selected images. */
    public boolean j, k, l, m, n;
    /** Most images that may be picked. */
    public int o = Integer.MAX_VALUE;
    /** Labels: done button, folder title, image title. */
    public String p, q, r;
    /** Folder of photos taken in the picker. */
    public String t = y;
    /** Title of the camera screen. */
    public String u;
    /** Keep the screen on. */
    public boolean v;
    /** Images selected when the picker opens. */
    public ArrayList<Image> w = new ArrayList<>();
    /** Request code the caller used. */
    public int x = 100;
}
