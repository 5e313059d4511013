/*
 * Shows the user's coin balance and a list of coin records. Views, adapter and observers are set
 * up first, then two requests are sent, each with an empty parameter map and a callback given the
 * view model. The coinList and coinCount observers apply whatever values the view model publishes,
 * filling the list and the total.
 */
package com.health.fit.tools.ui.activites.mine;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.adapter.CoinsAdapter;
import app.content.api.CoinCountCallback;
import app.content.api.CoinListCallback;
import app.content.api.UserViewModel;
import app.net.HttpClient;

import java.util.HashMap;
import java.util.List;

public class CoinsActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public CoinsAdapter adapter;

    public UserViewModel viewModel;
    public TextView totalTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
        setContentView(R.layout.activity_coins);
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        totalTv = findViewById(R.id.total_tv);
        recyclerView = findViewById(R.id.recyclerView);
        // A grid with a single span lays the records out as one vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(
                this, 1));
        adapter = new CoinsAdapter(this);
        recyclerView.setAdapter(adapter);

        viewModel.coinList.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                List coins = (List) o;
                // The adapter's list is replaced outright and the whole list redrawn, so each new
                // value shows only the latest records.
                adapter.coins = coins;
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.coinCount.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Integer count = (Integer) o;
                // The count becomes text by string concatenation, so a null count would display as
                // the word null.
                totalTv.setText(count + "");
            }
        });
        HashMap<String, String> detailParams = new HashMap<>();
        // Both requests go out after the observers exist, so any value published through the view
        // model finds them already registered.
        HttpClient.getInstance().requestWithParams("https://server.example/api/v1/findMyAmountDetail", detailParams, new CoinListCallback(viewModel));
        HashMap<String, String> amountParams = new HashMap<>();
        HttpClient.getInstance().requestWithParams("https://server.example/api/v1/findMyAmount", amountParams, new CoinCountCallback(viewModel));
    }
}
