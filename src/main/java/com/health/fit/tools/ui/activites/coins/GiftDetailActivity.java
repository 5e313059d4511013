/*
 * Shows one coin-exchange product passed in the intent: cover image, name, coin price and an HTML
 * description rendered in a WebView. An exchange button leads the user through a confirm dialog
 * whose listeners receive this activity. The outcome arrives through exchangeResultData on the
 * MainViewModel. On success the code either opens the product's third-party address or shows a
 * success toast; on failure it shows the server's message.
 */
package com.health.fit.tools.ui.activites.coins;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.Goods;
import com.health.fit.tools.ui.activites.BaseActivity;

import d.c.b.d.w.AppUtils;
import app.net.HttpClient;
import app.ui.dialog.gift.GiftDialogDismissListener;
import app.ui.dialog.gift.GiftDetailClickListener;
import app.ui.dialog.gift.GiftExchangeClickListener;
import app.content.api.GoodsResultCallback;
import app.content.api.MainViewModel;

public class GiftDetailActivity extends BaseActivity {
    /**
     * Read from the "goods" serializable extra in onCreate and used again by the exchange
     * observer.
     */
    public Goods goods;

    public SimpleDraweeView coverImage;
    public TextView nameText;
    public TextView priceText;
    public WebView webView;
    public MainViewModel viewModel;

    /**
     * Builds the confirm dialog; both buttons get listeners that hold the activity, so their
     * actions can reach it after the dialog closes.
     */
    public static void showExchangeDialog(GiftDetailActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.exchange);
        builder.setMessage(R.string.exchange_hint);
        builder.setNegativeButton(R.string.cancel, new GiftDialogDismissListener(activity));
        builder.setPositiveButton(R.string.confirm, new GiftExchangeClickListener(activity));
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_gift_detail);

        goods = (Goods) getIntent().getSerializableExtra("goods");
        coverImage = findViewById(R.id.goods_iv);
        nameText = findViewById(R.id.goods_name_tv);
        priceText = findViewById(R.id.price_tv);

        coverImage.setAspectRatio(1); // 1:1

        webView = findViewById(R.id.webview);
        // The header views are filled only when the extra was present; without it they keep their
        // layout defaults.
        if (goods != null) {
            coverImage.setImageURI(goods.getImg());
            nameText.setText(goods.getTitle());
            // Joining with "" turns the coin value into a String, so setText(CharSequence) is the
            // overload called.
            priceText.setText(goods.getCoins() + "");
        }

        findViewById(R.id.exchange_btn).setOnClickListener(new GiftDetailClickListener(this));

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true); // support js
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true); //set file access
        webView.getSettings().setLoadWithOverviewMode(true); //support screen mode
        // The description is rendered as inline HTML with utf-8 encoding rather than fetched from
        // a URL.
        webView.loadData(goods.getText(), "text/html", "utf-8");

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.exchangeResultData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Toast toast;
                ComonResult result = (ComonResult) o;
                // A code of 1 means the exchange went through; the product's exchange flag then
                // decides what happens next.
                if (result.getCode() == 1) {
                    // When the exchange flag is false, the third-party URL is opened with
                    // ACTION_VIEW and the method returns before any toast.
                    if (!goods.getExchange()) {
                        // 如果是第三方地址，则跳转到该地址
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(goods.getThirdUrl()));
                        startActivity(intent);
                        return;
                    }
                    toast = Toast.makeText(GiftDetailActivity.this, R.string.exchange_success, Toast.LENGTH_SHORT);
                } else {
                    // On failure the server-supplied message is shown as is.
                    toast = Toast.makeText(GiftDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
        HttpClient.getInstance().request("https://api.backend.example/api/v1/findProducts", new GoodsResultCallback(viewModel));

        // AppUtils.showNativeAd gets the native_View container from this layout.
        AppUtils.showNativeAd(this, findViewById(R.id.native_View));
    }
}
