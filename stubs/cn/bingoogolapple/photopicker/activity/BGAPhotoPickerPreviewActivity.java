// Stand-in for the BGA photo picker (cn.bingoogolapple.photopicker): a screen that pages through
// photos (file paths or URLs) with a tick for each one to keep (up to the given count). Leaving
// it, by "完成" or back, returns the kept paths, which getSelectedImages reads from the result Intent.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The isFromTakePhoto argument of newIntent is dropped in this stub, unlike the BGA library's
 * preview screen, which is also handed that flag.
 */
public class BGAPhotoPickerPreviewActivity extends Activity {
    private static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";
    private static final String EXTRA_PREVIEW_IMAGES = "EXTRA_PREVIEW_IMAGES";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    private ArrayList<String> selected;
    private ArrayList<String> previews;
    private int maxChooseCount;
    private ViewPager pager;
    private TextView title;
    private CheckBox check;

    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedImages,
                                   ArrayList<String> previewImages, int currentPosition, boolean isFromTakePhoto) {
        Intent intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
        intent.putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selectedImages);
        intent.putStringArrayListExtra(EXTRA_PREVIEW_IMAGES, previewImages);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        return intent;
    }

    /** The kept paths in a result Intent of this screen. */
    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxChooseCount = intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        selected = new ArrayList<>(intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES));
        previews = intent.getStringArrayListExtra(EXTRA_PREVIEW_IMAGES);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(this);
        top.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(this);
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        check = new CheckBox(this);
        check.setText("选择");
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keep(previews.get(pager.getCurrentItem()), check.isChecked());
            }
        });
        top.addView(check);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top.addView(done);
        root.addView(top);

        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return previews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain ImageView, so a photo can't be pinched to zoom here, unlike
                // the BGA library's preview, whose photos can be zoomed.
                ImageView photo = new ImageView(BGAPhotoPickerPreviewActivity.this);
                Glide.with(BGAPhotoPickerPreviewActivity.this).load(previews.get(position)).fitCenter().into(photo);
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        int position = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0);
        pager.setCurrentItem(position, false);
        showPage(position);
    }

    private void keep(String path, boolean keep) {
        if (!keep) {
            selected.remove(path);
        } else if (selected.size() < maxChooseCount) {
            selected.add(path);
        } else {
            check.setChecked(false);
            Toast.makeText(this, "最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void showPage(int position) {
        title.setText((position + 1) + "/" + previews.size());
        check.setChecked(selected.contains(previews.get(position)));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /** Whichever way the screen is left, the caller gets the kept paths. */
    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selected));
        super.finish();
    }
}
