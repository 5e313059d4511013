/*
 * Shows the account tab with the user name, avatar and coin total, plus buttons for profile,
 * settings, ShowManagerActivity, about, sharing and app-store rating. The login flag is read from
 * stored preferences on each click. Buttons tied to an account send logged-out users to the host
 * activity's login flow instead of opening a screen. Each resume reloads the stored name and
 * avatar and requests the coin amount and its detail list, through callbacks that receive the
 * UserViewModel whose coin count this fragment observes.
 */
package com.health.fit.tools.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.BaseActivity;
import com.health.fit.tools.ui.activites.mine.AboutActivity;
import com.health.fit.tools.ui.activites.mine.CoinsActivity;
import com.health.fit.tools.ui.activites.mine.ProfileActivity;
import com.health.fit.tools.ui.activites.mine.SettingActivity;
import com.health.fit.tools.ui.activites.show.ShowManagerActivity;

import app.fragment.BaseFragment;
import app.fragment.ShareImageTask;
import app.content.api.CoinCountCallback;
import app.content.api.CoinListCallback;
import app.content.api.UserViewModel;
import app.net.AppConfig;
import app.net.HttpClient;
import app.net.PreferenceUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class SettingFragment extends BaseFragment {

    public SimpleDraweeView avatarView;
    public TextView coinsView;
    public TextView userNameView;
    public TextView loginHintView;
    public UserViewModel viewModel;

    @Override
    public void onClick(View v) {
        // Stays null in the cases that return early; only cases that assign it reach startActivity
        // below.
        Intent intent = null;
        // Read once per click and defaults to false when the flag was never stored.
        boolean loggedIn = PreferenceUtils.get(getContext(), "login", false);
        switch (v.getId()){
            // Profile and login share one branch: logged-in users get the profile screen, and
            // everyone else is sent to login.
            case R.id.profile_btn:
            case R.id.login_btn:{
                if(loggedIn){
                    intent = new Intent(getContext(),ProfileActivity.class);
                }else {
                    //else跳转到登录页面
                    BaseActivity activity = (BaseActivity) getActivity();
                    // requireLogin belongs to BaseActivity, so the host activity is cast to it;
                    // returning here keeps the null intent away from startActivity.
                    activity.requireLogin();
                    return;
                }
            }
            break;
            case R.id.setting_btn:{
                intent = new Intent(getContext(),SettingActivity.class);
            }
            break;
            // Uses the same login gate as the profile button, here for ShowManagerActivity.
            case R.id.discover_btn:{
                if(loggedIn){
                    intent = new Intent(getContext(),ShowManagerActivity.class);
                }else {
                    BaseActivity activity = (BaseActivity) getActivity();
                    activity.requireLogin();
                    return;
                }
            }
            break;
            case R.id.about_btn:{
                intent = new Intent(getContext(),AboutActivity.class);
            }
            break;
            case R.id.share_btn:{
                // The share text and image address come from a JSON config value with url and
                // content keys; an unparsable value or a missing key throws into the catch below.
                String jsonMsg = AppConfig.findParamValue("share_msg");
                try {
                    JSONObject jsonObject = new JSONObject(jsonMsg);
                    String url = jsonObject.getString("url");
                    String content = jsonObject.getString("content");
                    // The invite link is added on its own line after the configured text.
                    content += "\nhttps://share.example/invite";
                    if(hasStoragePermission()){
                        // The cached file name is the last path segment of the image url; for
                        // example, a url ending in /img/share.png gives share.png inside the share
                        // folder of the external cache.
                        String[] urlParts = url.split("/");
                        String name = urlParts[urlParts.length - 1];
                        File cacheFile = new File(getContext().getExternalCacheDir() + "/share",name);
                        // A cached image is shared at once; otherwise ShareImageTask receives the
                        // url and text on a new thread, away from the main thread.
                        if(cacheFile.exists()){
                            shareImage(content,cacheFile.getAbsolutePath());
                        }else {
                            new Thread(new ShareImageTask(this,url,content)).start();
                        }
                    }else {
                        // Without storage permission nothing is shared on this tap; only the
                        // permission request is made.
                        requestStoragePermission();
                    }
                }catch (Exception e){
                    // invalid share config: nothing is shared
                }
            }
            // Share returns instead of breaking, because it builds no intent for startActivity.
            return;
            case R.id.rate_btn:{
                try {
                    // The market scheme targets an installed store app; when nothing handles it,
                    // ActivityNotFoundException falls back to the store web page for the same
                    // package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
                }catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }
            }
            return;
            // Tapping the coin total opens the coins screen, again only when logged in.
            case R.id.total_tv:{
                if(loggedIn){
                    intent = new Intent(getContext(),CoinsActivity.class);
                }else {
                    BaseActivity activity = (BaseActivity) getActivity();
                    activity.requireLogin();
                    return;
                }
            }
            break;
            // Unknown ids return, so startActivity never gets a null intent.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so the same UserViewModel outlives view recreation.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Registering before inflation works because LiveData only dispatches once the view
        // lifecycle is started, and by then coinsView is assigned.
        viewModel.coinCount.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Integer count = (Integer)o;
                coinsView.setText(count+"");
            }
        });
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.tab_mine);
        View settingBtn = root.findViewById(R.id.setting_btn);
        settingBtn.setOnClickListener(this);
        View loginBtn = root.findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
        View profileBtn = root.findViewById(R.id.profile_btn);
        profileBtn.setOnClickListener(this);

        View rateBtn = root.findViewById(R.id.rate_btn);
        rateBtn.setOnClickListener(this);
        View shareBtn = root.findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(this);
        View aboutBtn = root.findViewById(R.id.about_btn);
        aboutBtn.setOnClickListener(this);
        View discoverBtn = root.findViewById(R.id.discover_btn);
        discoverBtn.setOnClickListener(this);

        userNameView = root.findViewById(R.id.userName_tv);
        loginHintView = root.findViewById(R.id.login_hint_tv);
        coinsView = root.findViewById(R.id.total_tv);
        // The coin total is also clickable and is routed through onClick.
        coinsView.setOnClickListener(this);
        avatarView = root.findViewById(R.id.avatar_iv);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown on every resume, so a login or logout done meanwhile is seen at once; an empty
        // stored user name shows the logged-out look, with the hint visible and no avatar.
        String userName = PreferenceUtils.get(getContext(),"userName","");
        if(!TextUtils.isEmpty(userName)){
            userNameView.setText(userName);
            loginHintView.setVisibility(View.GONE);
            String photoUrl = PreferenceUtils.get(getContext(),"photoUrl","");
            avatarView.setImageURI(photoUrl);
        }else {
            userNameView.setText("");
            loginHintView.setVisibility(View.VISIBLE);
            avatarView.setImageURI((String) null);
        }
        HashMap<String, String> countParams = new HashMap<>();
        // Both requests go out with empty parameter maps on every resume, so the coin figures
        // refresh whenever this tab comes back into view.
        HttpClient.getInstance().request("https://api.example/api/v1/findMyAmount", countParams, new CoinCountCallback(viewModel));
        HashMap<String, String> listParams = new HashMap<>();
        HttpClient.getInstance().request("https://api.example/api/v1/findMyAmountDetail", listParams, new CoinListCallback(viewModel));
    }
}
