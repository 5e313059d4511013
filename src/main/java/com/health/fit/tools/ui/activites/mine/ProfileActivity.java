/*
 * Shows and edits the user's profile: the avatar, name, sex, age, height and weight, plus the
 * address, phone and zip code. onCreate registers two LiveData observers on UserViewModel, binds
 * the views, builds the picker option lists and then sends two load requests. Both request
 * callbacks are given the view model, and the observers copy its userInfo and secondaryUserInfo
 * into the fields. Sex, age, height and weight are held as indexes into parallel label and value
 * lists. The loaded profile and the picker dialog both write these indexes, and submit reads them
 * back. Submitting needs a picked photo: it uploads the profile fields with that photo and posts
 * the address in a separate request.
 */
package com.health.fit.tools.ui.activites.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.UserInfo;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.content.api.SecondaryUserInfoCallback;
import app.content.api.UserInfoCallback;
import app.content.api.NoOpCallback;
import app.content.api.SimpleResultCallback;
import app.content.api.UserViewModel;
import app.net.HttpClient;
import app.net.PreferenceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {
    public SimpleDraweeView avatarView;
    public EditText nameInput, addressInput, zipcodeInput, phoneInput;
    public TextView birthdayText, sexText, heightText, weightText;
    /**
     * Set only after a gallery pick has been decoded and saved as a JPEG in onActivityResult;
     * submit stops at its first check while this is null.
     */
    public File photoFile;
    public UserViewModel viewModel;
    public View submitButton;
    /**
     * Each label list runs parallel to the value list of the same name, so one index picks both;
     * for example heightOptions.get(70) is "170CM" and heightValues.get(70) is 170.
     */
    public List<String> genderOptions = new ArrayList<>();
    public List<String> heightOptions = new ArrayList<>();
    public List<String> weightOptions = new ArrayList<>();
    public List<String> birthdayOptions = new ArrayList<>();
    public List<Integer> genderValues = new ArrayList<>();
    public List<Integer> heightValues = new ArrayList<>();
    public List<Integer> weightValues = new ArrayList<>();
    public List<Integer> birthdayValues = new ArrayList<>();

    /**
     * These are list positions, not raw values. Traced through the lists built in onCreate, the
     * defaults mean male (value 1), 160 cm (100 + 60), 65 kg (45 + 20) and age 26 (16 + 10).
     */
    public int genderIndex = 0, heightIndex = 60, weightIndex = 20, birthdayIndex = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (null != getSupportActionBar()) {
                getSupportActionBar().setElevation(0.0F);
            }
        }
        setContentView(R.layout.activity_profile);

        // The provider is scoped to this activity, so the same UserViewModel instance is returned
        // for it.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // These observers are registered before the view fields are assigned below. That order
        // works because LiveData delivers values only to observers whose owner is at least
        // STARTED, which is after onCreate returns.
        viewModel.submitResult.observe(this, new Observer<ComonResult>() {
            @Override
            public void onChanged(ComonResult submitResult) {
                // Re-enabled on every result, success or failure, because the submit click
                // disables the button after sending.
                submitButton.setEnabled(true);
                // A code of 1 counts as success. Any other code shows the message from the result
                // and keeps the screen open for another try.
                if (submitResult.getCode() == 1) {
                    Toast.makeText(ProfileActivity.this, R.string.submit_success, Toast.LENGTH_SHORT).show();

                    // Records true under the "profile" key before this screen finishes.
                    PreferenceUtils.put(ProfileActivity.this, "profile", true);
                    // and today's profile task of the daily sign-in screen
                    finishTask("profile");

                    finish();
                } else {
                    Toast.makeText(ProfileActivity.this, submitResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewModel.userInfo.observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // Loaded values are turned back into list indexes by subtracting each list's first
                // value. For example sex 2 gives index 1, age 30 gives 14, weight 70 gives 25 and
                // height 175 gives 75. genderOptions.get(sex - 1) requires sex to be 1 or 2.
                avatarView.setImageURI(userInfo.getPictureUrl());

                nameInput.setText(userInfo.getName());
                sexText.setText(genderOptions.get(userInfo.getSex() - 1));
                // The birthday field holds the plain age, the same form as the birthdayOptions
                // labels.
                birthdayText.setText("" + userInfo.getAge());
                weightText.setText(userInfo.getWeight() + "KG");
                heightText.setText(userInfo.getHeight() + "CM");

                birthdayIndex = userInfo.getAge() - 16;
                genderIndex = userInfo.getSex() - 1;
                weightIndex = userInfo.getWeight() - 45;
                heightIndex = userInfo.getHeight() - 100;
            }
        });

        viewModel.secondaryUserInfo.observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // Address, zip code and phone come from the second load request and arrive on
                // their own, apart from the main profile data.
                addressInput.setText(userInfo.getAddress());
                zipcodeInput.setText(userInfo.getZipcode());
                phoneInput.setText(userInfo.getPhone());
            }
        });

        avatarView = (SimpleDraweeView) findViewById(R.id.photo_iv);

        nameInput = (EditText) findViewById(R.id.edittext_name);
        birthdayText = (TextView) findViewById(R.id.edittext_birthday);
        sexText = (TextView) findViewById(R.id.edittext_sex);
        heightText = (TextView) findViewById(R.id.edittext_height);
        weightText = (TextView) findViewById(R.id.edittext_weight);

        addressInput = (EditText) findViewById(R.id.edittext_address);
        phoneInput = (EditText) findViewById(R.id.edittext_phone);
        zipcodeInput = (EditText) findViewById(R.id.edittext_zipcode);
        submitButton = findViewById(R.id.submit_btn);

        // Every row forwards its click to onClick, which branches on the view id.
        findViewById(R.id.photo_rl).setOnClickListener(this);
        findViewById(R.id.gender_rl).setOnClickListener(this);
        findViewById(R.id.birthday_rl).setOnClickListener(this);
        findViewById(R.id.height_rl).setOnClickListener(this);
        findViewById(R.id.weight_rl).setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Index 0 and 1 map to the sex values 1 and 2 that submit sends, and that the userInfo
        // observer subtracts 1 from.
        genderOptions.add(getString(R.string.gender_male));
        genderOptions.add(getString(R.string.gender_female));
        genderValues.add(1);
        genderValues.add(2);

        // This gives 120 heights from 100 to 219 cm, so index = height - 100.
        for(int i = 100; i < 220; i++) {
            heightOptions.add(i+"CM");
            heightValues.add(i);
        }

        // This gives 105 weights from 45 to 149 kg, so index = weight - 45.
        for(int i = 45; i < 150; i++) {
            weightOptions.add(i+"KG");
            weightValues.add(i);
        }

        // This gives 84 ages from 16 to 99, so index = age - 16.
        for(int i = 16; i < 100; i++) {
            birthdayOptions.add(i+"");
            birthdayValues.add(i);
        }

        // Both loads send empty parameter maps. Each callback is handed viewModel, and the
        // observers above render what lands in its userInfo and secondaryUserInfo.
        HashMap<String, String> userInfoParams = new HashMap<>();
        HttpClient.getInstance().requestData("https://backend.example/api/v1/findUserInfo ", userInfoParams, new UserInfoCallback(viewModel));
        HashMap<String, String> addressParams = new HashMap<>();
        HttpClient.getInstance().requestData("https://backend.example/api/v1/findMyAddress ", addressParams, new SecondaryUserInfoCallback(viewModel));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. A cancelled pick leaves photoFile and the avatar as they
        // were.
        if (resultCode == RESULT_OK) {
            String imagePath = null;
            switch (requestCode) {
                // Request 100 is the gallery pick started in onClick. The chosen image is decoded
                // and re-encoded as a JPEG in the external cache dir, and that copy becomes
                // photoFile, so the upload works from a file and not from a content URI.
                case 100:
                    Uri uri = data.getData();
                    try {
                        // The image is opened read-only through the content resolver, because the
                        // returned URI need not be a file path.
                        ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "r");
                        //获得图片的bitmap对象
                        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                        descriptor.close();
                        // If the image cannot be decoded, photoFile keeps its previous value.
                        if (bitmap == null) {
                            break;
                        }
                        /* 设置路径 */
                        String sdPath = getExternalCacheDir().getAbsolutePath();
                        /* 若该目录不存在，自动创建 */
                        File destDir = new File(sdPath);
                        if (!destDir.exists()) {
                            destDir.mkdirs();
                        }
                        // The current millisecond time in the name keeps each pick in a separate
                        // file.
                        String jpegName = "photo_img_" + System.currentTimeMillis() + ".jpg";
                        File jpegFile = new File(sdPath, jpegName);
                        try {
                            FileOutputStream fos = new FileOutputStream(jpegFile);
                            // Quality 100 is the highest JPEG quality setting.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 把数据写入文件
                            fos.flush();
                            fos.close();
                            imagePath = jpegFile.getAbsolutePath();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the decode or the write failed, this stops here and photoFile is left
                    // unchanged.
                    if (null == imagePath) {
                        break;
                    }
                    // There is no break here, so execution falls through into case 101, which
                    // shows the new file in the avatar view.
                    photoFile = new File(imagePath);
                // Case 101 only redisplays the current photoFile and does not change it.
                case 101:
                    avatarView.setImageURI(Uri.fromFile(photoFile));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_rl:
                // Without storage permission the picker is not started. Permission is requested
                // instead, and the user has to tap the row again.
                if (hasStoragePermission()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Request code 100 sends the result to the decode-and-copy branch in
                    // onActivityResult.
                    startActivityForResult(intent, 100);
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.submit_btn:
                // tipResId records the first failed check. It stays 0 when every check passes and
                // the requests are sent.
                int tipResId = 0;
                // Checks run in a fixed order (photo, name, sex, age, height, weight), and only
                // the first missing item is reported.
                if (photoFile == null) {
                    tipResId = R.string.profile_photo_hint;
                } else {
                    String nameStr = nameInput.getText().toString();
                    if(TextUtils.isEmpty(nameStr)) {
                        tipResId = R.string.profile_name_hint;
                    } else if(TextUtils.isEmpty(sexText.getText().toString())) {
                        tipResId = R.string.profile_sex_hint;
                    } else  if(TextUtils.isEmpty(birthdayText.getText().toString())) {
                        tipResId = R.string.profile_birthday_hint;
                    } else if(TextUtils.isEmpty(heightText.getText().toString())) {
                        tipResId = R.string.profile_height_hint;
                    } else if(TextUtils.isEmpty(weightText.getText().toString())) {
                        tipResId = R.string.profile_weight_hint;
                    } else {
                        Map<String, String> paramsMap = new HashMap<String, String>();

                        paramsMap.put("name", nameStr);
                        // Each value is looked up by its index; for example heightIndex 70 sends
                        // "170" and genderIndex 1 sends "2".
                        paramsMap.put("sex", "" + genderValues.get(genderIndex));
                        paramsMap.put("height", "" + heightValues.get(heightIndex));
                        paramsMap.put("weight", "" + weightValues.get(weightIndex));
                        paramsMap.put("age", "" + birthdayValues.get(birthdayIndex));

                        // The photo is sent under the part name "icon". The map is split into
                        // parallel key and file lists because uploadFiles takes them in that form.
                        Map<String, File> fileMap = new HashMap<>();
                        fileMap.put("icon", photoFile);

                        // 拆分出文件参数名和文件列表
                        List<String> fileKeys = new ArrayList<>();
                        List<File> files = new ArrayList<>();
                        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                            fileKeys.add(entry.getKey());
                            files.add(entry.getValue());
                        }
                        HttpClient.getInstance().uploadFiles("https://backend.example/api/v1/updateUserInfo", fileKeys, files, paramsMap, new SimpleResultCallback(viewModel));

                        // The address goes in its own request and reuses the name as the
                        // recipient. This request is separate from the profile upload above.
                        HashMap<String, String> addressParamsMap = new HashMap<String, String>();
                        addressParamsMap.put("recipient", nameStr);
                        addressParamsMap.put("address", addressInput.getText().toString());
                        addressParamsMap.put("phone", phoneInput.getText().toString());
                        addressParamsMap.put("zipCode", zipcodeInput.getText().toString());

                        HttpClient.getInstance().submitData("https://backend.example/api/v1/updateMyAddress", addressParamsMap, new NoOpCallback(viewModel));

                        // The button stays disabled until the submitResult observer re-enables it.
                        submitButton.setEnabled(false);
                    }
                }
                if (tipResId != 0) {
                    Toast.makeText(ProfileActivity.this, tipResId, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.gender_rl:
                // Each picker opens at the current index, so the dialog starts on the value now
                // shown.
                showPickerDialog(getString(R.string.profile_sex), v.getId(), genderIndex, genderOptions);
                break;
            case R.id.birthday_rl:
                showPickerDialog(getString(R.string.profile_birthday), v.getId(), birthdayIndex, birthdayOptions);
                break;
            case R.id.height_rl:
                showPickerDialog(getString(R.string.profile_height), v.getId(), heightIndex, heightOptions);
                break;
            case R.id.weight_rl:
                showPickerDialog(getString(R.string.profile_weight), v.getId(), weightIndex, weightOptions);
                break;
        }

    }

    /**
     * Shows a modal NumberPicker over dataList that starts at index. On confirm it writes the
     * chosen position, and its label, to the field matching viewId.
     */
    public final void showPickerDialog(final String title, final int viewId, final int index, final List<String> dataList) {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_picker_layout, null);
        final AppCompatDialog pickerDialog = new AppCompatDialog(this);

        TextView titleView = (TextView) dialogView.findViewById(R.id.title_tv);
        titleView.setText(title);

        final NumberPicker picker = (NumberPicker) dialogView.findViewById(R.id.number_picker);
        // NumberPicker shows strings by position. With min 0 and max size - 1, its value equals
        // the list index.
        String[] dataSet = new String[dataList.size()];
        for(int i = 0; i < dataSet.length; i++) {
            dataSet[i] = dataList.get(i);
        }

        picker.setDisplayedValues(dataSet);
        picker.setMinValue(0);
        picker.setMaxValue(dataList.size() - 1);
        picker.setValue(index);

        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
                // This local index hides the parameter of the same name and holds the picker's
                // position at the moment of confirming.
                int index = picker.getValue();
                // viewId decides which index field and label are updated. Any other id only closes
                // the dialog.
                if(viewId == R.id.gender_rl) {
                    genderIndex = index;
                    sexText.setText(dataList.get(index));
                } else if(viewId == R.id.height_rl) {
                    heightIndex = index;
                    heightText.setText(dataList.get(index));
                } else if(viewId == R.id.weight_rl) {
                    weightIndex = index;
                    weightText.setText(dataList.get(index));
                } else if(viewId == R.id.birthday_rl) {
                    birthdayIndex = index;
                    birthdayText.setText(dataList.get(index));
                }
            }
        });

        pickerDialog.setContentView(dialogView);
        // The dialog cannot be cancelled, so it closes only through its cancel or confirm button.
        pickerDialog.setCancelable(false);
        pickerDialog.show();
    }
}
