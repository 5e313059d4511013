/*
 * Lets the user write a post with a title, a text and up to six images, or change the title and
 * text of a post passed in the intent. Tapping an image slot checks the storage permission and
 * opens the system picker. onActivityResult then copies the picked image to a cached JPEG and
 * records its URI in that slot's entry of imagePaths. submitTrend checks the inputs and uploads
 * them through HttpClient. The observer on viewModel.resultLiveData re-enables the submit button,
 * then closes the screen when the result code is 1 or shows the result message otherwise.
 */
package com.health.fit.tools.ui.activites.show;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.net.HttpClient;
import app.content.api.TrendDeleteCallback;
import app.content.api.TrendViewModel;

import d.c.b.d.w.AppUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PostShowActivity extends BaseActivity implements View.OnClickListener {

    public TrendViewModel viewModel;
    /**
     * One URI string per image slot, at the same index as imageViews; a null or empty entry is an
     * empty slot and is left out of the upload.
     */
    public String[] imagePaths = new String[6];
    /**
     * Slot the picker was opened for; it is set on the tap and read back in onActivityResult, so
     * it must lie in 0 to 5.
     */
    public int selectedIndex = 0;
    public EditText contentEdit, titleEdit;
    public List<SimpleDraweeView> imageViews;
    public View submitButton;
    /**
     * Read from the intent's "edit" extra. Together with a non-null newsInfo it prefills the form,
     * blocks image picking and makes submitTrend update the post instead of adding one.
     */
    public boolean editMode = false;
    public NewsInfo newsInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_post_show);
        viewModel = new ViewModelProvider(this).get(TrendViewModel.class);
        // Runs for each upload result; the button is re-enabled on failure too, so the user can
        // submit again.
        viewModel.resultLiveData.observe(this, result -> {
            ComonResult comonResult = (ComonResult) result;
            submitButton.setEnabled(true);
            if (comonResult.getCode() == 1) {
                Toast.makeText(this, R.string.submit_success, Toast.LENGTH_SHORT).show();
                PostShowActivity.this.finish();
            } else {
                Toast.makeText(this, comonResult.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
        editMode = getIntent().getBooleanExtra("edit", false);
        newsInfo = (NewsInfo) getIntent().getSerializableExtra("info");
        contentEdit = findViewById(R.id.content_edittext);
        titleEdit = findViewById(R.id.title_edittext);
        imageViews = new ArrayList<>();
        imageViews.add(findViewById(R.id.iv1));
        imageViews.add(findViewById(R.id.iv2));
        imageViews.add(findViewById(R.id.iv3));
        imageViews.add(findViewById(R.id.iv4));
        imageViews.add(findViewById(R.id.iv5));
        imageViews.add(findViewById(R.id.iv6));
        for (SimpleDraweeView iv : imageViews) {
            iv.setAspectRatio(1);
            iv.setOnClickListener(this);
        }
        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(v -> submitTrend(PostShowActivity.this));
        if (editMode && newsInfo != null) {
            contentEdit.setText(newsInfo.getText());
            if (!TextUtils.isEmpty(newsInfo.getTitle())) {
                titleEdit.setText(newsInfo.getTitle());
            }
            // Each existing media item goes to the slot with its index and is shown from its
            // stored URL, so slots fill from the first one.
            for (int i = 0; i < newsInfo.getTrendData().size(); i++) {
                imagePaths[i] = newsInfo.getTrendData().get(i).getUrl();
                imageViews.get(i).setVisibility(View.VISIBLE);
                imageViews.get(i).setImageURI(imagePaths[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv1:
            case R.id.iv2:
            case R.id.iv3:
            case R.id.iv4:
            case R.id.iv5:
            case R.id.iv6:
                // Images of an edited post cannot be replaced; the update request sends no files.
                if (editMode) return;
                // The view's tag string is parsed as the slot index, e.g. "2" for the third view.
                selectedIndex = Integer.parseInt((String) v.getTag());
                boolean granted;
                // Below API 23 permissions are granted at install, so the picker opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionState = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    granted = (permissionState == PackageManager.PERMISSION_GRANTED);
                } else {
                    granted = true;
                }
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Request code 200 is the one onActivityResult checks.
                    startActivityForResult(intent, 200);
                } else {
                    // Without the permission this tap only asks for it, with request code 102; the
                    // picker is not opened.
                    try {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                }

            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image is re-encoded as a JPEG in the external cache, so uploads work from a
        // plain file path. If the open, the decoding or the write fails, the method returns and the
        // slot is left unchanged.
        if (resultCode == RESULT_OK && requestCode == 200) {
            Uri uri = data.getData();
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (parcelFileDescriptor == null) {
                return;
            }
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            try {
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (image == null) {
                return;
            }
            String cacheDirName = getExternalCacheDir().getAbsolutePath();
            File cacheDir = new File(cacheDirName);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The timestamp gives each pick its own file, so earlier slots keep pointing to their
            // own files.
            File file = new File(cacheDirName, "upload_img_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = null;
            String path = null;
            try {
                fos = new FileOutputStream(file);
                // Quality 100 keeps the re-encoded JPEG as close to the decoded image as the
                // format allows.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                path = file.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (path == null) {
                return;
            }
            imagePaths[selectedIndex] = Uri.fromFile(new File(path)).toString();
            imageViews.get(selectedIndex).setImageURI(imagePaths[selectedIndex]);
            // The slot after the filled one is shown with the add icon, so slots open one by one;
            // slot 5 is the last and reveals nothing.
            if (selectedIndex < 5) {
                imageViews.get(selectedIndex + 1).setVisibility(View.VISIBLE);
                imageViews.get(selectedIndex + 1).setImageResource(R.mipmap.ic_add_photo);
            }
        }
    }

    /**
     * Static and given the activity, so it reads that instance's form fields and flags. The title
     * is checked first, then the text, which must be longer than 20 characters: 20 characters are
     * refused, 21 pass.
     */
    public static void submitTrend(PostShowActivity activity) {
        SharedPreferences sp = activity.getSharedPreferences("health_config", MODE_PRIVATE);
        // Minimum number of images for a new post, read from the "health_config" preferences, 1
        // when unset.
        int imageLimit = sp.getInt("image_limit", 1);
        String text = activity.contentEdit.getText().toString();
        String title = activity.titleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(activity, R.string.add_discover_title_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(text) || text.length() <= 20) {
            Toast.makeText(activity, R.string.add_discover_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("text", text);
        params.put("title", title);
        // The device locale goes with every post, e.g. "US" and "en" for English in the United
        // States.
        params.put("countryIso", Locale.getDefault().getCountry());
        params.put("language", Locale.getDefault().getLanguage());
        // An update sends the post id with empty key and file lists and skips the image minimum.
        if (activity.editMode) {
            params.put("id", "" + activity.newsInfo.getId());
            HttpClient.getInstance().uploadFiles("https://api.sample-app.example/api/v1/updateMyTrend",
                    new ArrayList<String>(), new ArrayList<File>(), params,
                    new TrendDeleteCallback(activity.viewModel));
            // Disabled until the resultLiveData observer enables it again, so repeated taps start
            // no more uploads while one is pending.
            activity.submitButton.setEnabled(false);
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        for (int i = 0; i < activity.imagePaths.length; i++) {
            if (!TextUtils.isEmpty(activity.imagePaths[i])) {
                try {
                    // Every image goes under the same form key "files", in slot order.
                    keys.add("files");
                    // resolve the image URI to a local file path
                    String path = AppUtils.getFilePath(activity, Uri.parse(activity.imagePaths[i]));
                    files.add(new File(path));
                } catch (Exception e) {
                    // images whose path cannot be resolved are skipped
                }

            }
        }
        // Only images whose path resolved are counted. With a limit of 2 and one picked image, the
        // post is refused with a message naming the limit.
        if (files.size() < imageLimit) {
            Toast.makeText(activity, activity.getString(R.string.add_discover_image_limit, imageLimit),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        HttpClient.getInstance().uploadFiles("https://api.sample-app.example/api/v1/addTrend", keys, files, params,
                new TrendDeleteCallback(activity.viewModel));
        activity.submitButton.setEnabled(false);
    }
}
