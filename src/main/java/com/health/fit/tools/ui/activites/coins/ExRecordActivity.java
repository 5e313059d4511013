/*
 * Shows the user's coin exchange records in a single-column list. The observer on
 * exchangeRecordsData is attached before the request goes out, and the GoodsRecordCallback gets
 * the same view model. The loaded ArrayCommonResult therefore reaches the adapter through that
 * LiveData.
 */
package com.health.fit.tools.ui.activites.coins;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.net.HttpClient;
import app.adapter.ExchangeRecordAdapter;
import app.content.api.GoodsRecordCallback;
import app.content.api.MainViewModel;

public class ExRecordActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public ExchangeRecordAdapter adapter;
    public MainViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_ex_record);

        recyclerView = findViewById(R.id.goods_recyclerView);
        adapter = new ExchangeRecordAdapter(this);

        // Span count 1 gives one record per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.exchangeRecordsData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ArrayCommonResult result = (ArrayCommonResult) o;
                // Only code 1 replaces adapter.records; other codes leave the current rows in
                // place.
                if (result.getCode() == 1) {
                    adapter.records = result.getData();
                    adapter.notifyDataSetChanged();
                }
                // Runs for success and failure alike, so an empty load and a failed load both
                // reveal empty_view, which is never hidden again here.
                if (adapter.getItemCount() == 0) {
                    findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                }
            }
        });
        HttpClient.getInstance().request("https://api.backend.example/api/v1/myExchangeRecords", new GoodsRecordCallback(viewModel));
    }
}
