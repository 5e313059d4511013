/*
 * Base fragment with shared helpers for sharing an image and for the storage permission.
 * shareImage wraps a local file in a FileProvider URI and opens a share chooser for result with
 * request code 200; onActivityResult then records today's share in preferences and, when a
 * shareapp parameter is configured, adds the amount through the view model and shows it on the
 * host activity. onClick is empty so subclasses can register as click listeners and override it.
 */
package app.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.content.api.MainViewModel;
import app.net.AppConfig;
import app.net.PreferenceUtils;
import d.c.b.d.w.AppUtils;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.BaseActivity;

import java.io.File;

public class BaseFragment extends Fragment implements View.OnClickListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is the one shareImage starts the chooser with; the host activity must be a
        // BaseActivity for the cast below.
        if(requestCode==200){
            // today's share task of the daily sign-in screen
            PreferenceUtils.put(getActivity(), "shareapp_" + AppUtils.formatNow("yyyy-MM-dd"), true);
            String param = AppConfig.findParamValue("shareapp");
            if(!TextUtils.isEmpty(param)){
                // The view model is scoped to this fragment, and showAmount receives the parameter
                // parsed as a whole number.
                new ViewModelProvider(this).get(MainViewModel.class).addAmount("shareapp");
                ((BaseActivity)getActivity()).showAmount(Integer.parseInt(param));
            }
        }
    }

    public void shareImage(String shareText, String filePath){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        File f = new File(filePath);
        // The authority must match a provider declared for the app and the file must lie under a
        // path it exposes, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.health.fit.tool.provider", f);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // If no app can open the chooser, the exception is dropped, no result arrives and
            // nothing is recorded.
            startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.app_name)), 200);
        }catch (android.content.ActivityNotFoundException ex) {

        }
    }

    @Override
    public void onClick(View v) {

    }

    public boolean hasStoragePermission() {
        // below API 23 the permission is granted at install
        return Build.VERSION.SDK_INT < 23 || getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        try
        {
            // Request code 0; the answer goes to the activity's onRequestPermissionsResult, not
            // this fragment's, because the activity is the one passed.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }
    }
}
