package com.health.fit.tools.ui.activites;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.health.fit.tool.R;

import app.content.api.MainViewModel;
import app.fragment.BaseFragment;
import app.fragment.ShareImageTask;
import app.login.GoogleLoginHelper;
import app.net.AppConfig;
import app.net.PreferenceUtils;
import app.storage.SportDatabase;
import app.ui.dialog.GetGiftClickListener;
import d.c.b.c.a.LocaleHelper;
import d.c.b.d.w.AppUtils;

import org.json.JSONObject;

/**
 * Base of every screen: action bar, local database, country, Google login, sharing with the
 * share reward, storage permission and the coin reward dialog.
 */
public class BaseActivity extends AppCompatActivity {

    public SportDatabase database;
    public String countryIso;
    public GoogleLoginHelper loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // every screen shows the saved language
        LocaleHelper.applySavedLocale(this);
        database = new SportDatabase(this);
        // Country of the applied locale; empty when the locale names no country.
        countryIso = LocaleHelper.getLocale(this).getCountry();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the up arrow closes the screen
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts Google sign-in; the account comes back in onActivityResult.
     */
    public void requireLogin() {
        loginHelper = new GoogleLoginHelper(this);
        loginHelper.listener = new BaseActivityLoginCallback(loginHelper);
        loginHelper.signIn(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when no sign-in was started from this instance, e.g. after recreation; the result
        // is then dropped.
        if (requestCode == GoogleLoginHelper.REQUEST_SIGN_IN && loginHelper != null) {
            loginHelper.onSignInResult(data);
        }
    }

    /**
     * Shares the app with the text and image of the "share_msg" config param.
     */
    public void shareApp() {
        try {
            // A missing param, or JSON lacking "content" or "url", throws; the catch then shares
            // nothing.
            JSONObject jsonObject = new JSONObject(AppConfig.findParamValue("share_msg"));
            shareImageFromUrl(jsonObject.getString("content") + "\nhttps://share.example/invite", jsonObject.getString("url"));
        } catch (Exception e) {
            // invalid share config: nothing is shared
        }
    }

    public void shareImageFile(String text, String path) {
        shareFragment().shareImage(text, path);
    }

    public void shareImageFromUrl(String text, String url) {
        // shareFragment() runs on the caller's thread, which must be the main thread for
        // commitNow.
        new Thread(new ShareImageTask(shareFragment(), url, text)).start();
    }

    /**
     * A view-less BaseFragment that starts the share chooser and gives the share reward.
     */
    public BaseFragment shareFragment() {
        // Found by the "share" tag, so repeated shares reuse one fragment, even after recreation.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("share");
        if (fragment == null) {
            fragment = new BaseFragment();
            // commitNow, so the fragment is attached before use; it fails once the state has been
            // saved.
            getSupportFragmentManager().beginTransaction().add(fragment, "share").commitNow();
        }
        return fragment;
    }

    public boolean hasStoragePermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

    /**
     * Shows the coins just won; the button plays the coin sound and asks a guest to log in.
     */
    public void showAmount(int amount) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_get_gift, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.get_btn).setOnClickListener(new GetGiftClickListener(this, dialog));
        ((TextView) view.findViewById(R.id.num_tv)).setText("+" + amount);
        // Back and outside taps do not close it; GetGiftClickListener receives the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Marks a daily task of SignDailyActivity done for today; the first time in a day it pays the
     * task's coins (the config param named after it) as a share does.
     */
    public void finishTask(String type) {
        // One flag per task per day, e.g. "bp_" plus today's yyyy-MM-dd date; a new day has none.
        String key = type + "_" + AppUtils.formatNow("yyyy-MM-dd");
        String param = AppConfig.findParamValue(type);
        // No coins without a non-empty param for the type; the flag is set below either way.
        if (!PreferenceUtils.get(this, key, false) && !TextUtils.isEmpty(param)) {
            new ViewModelProvider(this).get(MainViewModel.class).addAmount(type);
            // The param must be an integer string; parseInt throws otherwise, after addAmount has
            // already run.
            showAmount(Integer.parseInt(param));
        }
        PreferenceUtils.put(this, key, true);
    }

    public void playSound(int rawRes) {
        // A new pool per call; play waits for loading, since load is asynchronous.
        SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                pool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
        soundPool.load(this, rawRes, 1);
    }
}
