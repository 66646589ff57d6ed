/*
 * Lists the .png and .jpg files in the app directory, sorts them by last-modified time with the
 * newest first, and shows them in a GridView through CollectionAdapter, with an empty-state text
 * when there are none. Each cell is a square a third of the grid's width, showing a reduced-size
 * decode of the file.
 */
package photo.editor.removebg.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import base.BaseActivity;
import photo.editor.remove.bg.erase.edit.R;
import utils.StorageUtils;
import app.listeners.OptionClickListener;
import app.listeners.PickerClickListener;

/** The pictures the app has saved, newest first. */
public class MyCollection extends BaseActivity {
    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        findViewById(R.id.backButton).setOnClickListener(new PickerClickListener(this, 4));
        findViewById(R.id.editButton).setOnClickListener(new OptionClickListener(this, 4));

        // listFiles returns null when the directory is missing or cannot be read, which the next
        // line handles; the suffix test is case-sensitive, so a name ending in .JPG is left out.
        File[] files = StorageUtils.getAppDir(this).listFiles((dir, name) -> name.endsWith(".png") || name.endsWith(".jpg"));
        if (files != null) images.addAll(Arrays.asList(files));
        // Comparing b with a reverses the order, so the most recently modified file comes first.
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        findViewById(R.id.emptyText).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = findViewById(R.id.collectionGrid);
        grid.setAdapter(new CollectionAdapter());
    }

    private final class CollectionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when it is already an ImageView, and a new one is created
            // otherwise.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(MyCollection.this);
            // For example, a 1080 px wide grid gives 360 px square cells.
            int size = parent.getWidth() / 3;
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 decodes a quarter of the width and height; for example, a
            // 4000x3000 file becomes 1000x750.
            options.inSampleSize = 4;
            view.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getPath(), options));
            return view;
        }
    }
}
