/*
 * Lists the products that can be exchanged for coins and links to the user's exchange history.
 * onCreate builds a single-column list and observes goodsData on the activity's MainViewModel. It
 * then requests the product list with a callback that holds the same view model, so a result
 * delivered there reaches the observer and refreshes the adapter.
 */
package com.health.fit.tools.ui.activites.coins;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.GoodsResult;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.net.HttpClient;
import app.adapter.CoinMallAdapter;
import app.content.api.GoodsResultCallback;
import app.content.api.MainViewModel;

public class CoinsMallActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public CoinMallAdapter adapter;
    public MainViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setElevation only exists from API 21, so older versions keep the default shadow.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if( getSupportActionBar() != null) {
                //将ActionBar的阴影效果去除
                getSupportActionBar().setElevation(0.0F);
            }
        }
        setContentView(R.layout.activity_coins_mall);

        // the user's exchanges
        findViewById(R.id.record_tv).setOnClickListener(v -> startActivity(new Intent(this, ExRecordActivity.class)));
        recyclerView = findViewById(R.id.goods_recyclerView);
        adapter = new CoinMallAdapter(this);

        // A grid with one span behaves as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.goodsData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                GoodsResult result = (GoodsResult) o;
                // A code of 1 counts as success; on any other code the adapter keeps whatever list
                // it already had.
                if (result.getCode() == 1) {
                    adapter.goods = result.getProducts();
                    adapter.notifyDataSetChanged();
                }
                // This check runs after both outcomes, so a failed first load also shows the empty
                // view, and nothing here hides it again.
                if (adapter.getItemCount() == 0) {
                    findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                }
            }
        });
        HttpClient.getInstance().request("https://api.backend.example/api/v1/findProducts", new GoodsResultCallback(viewModel));
    }
}
