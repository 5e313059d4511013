package com.health.fit.tools.ui.activites.coins;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.n.a0;
import b.n.r;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.tools.main.core.net.HttpManager;
import app.adapter.ExchangeRecordAdapter;
import app.tools.main.core.ui.viewmodel.ExchangeRecordsCallback;
import app.content.api.MainViewModel;

public class ExRecordActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public ExchangeRecordAdapter adapter;
    public MainViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c().c(true);
        setContentView(R.layout.activity_ex_record);

        recyclerView = findViewById(R.id.goods_recyclerView);
        adapter = new ExchangeRecordAdapter(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        viewModel = new a0(this).a(MainViewModel.class);
        viewModel.exchangeRecordsData.a(this, new r() {
            @Override
            public void a(Object o) {
                ArrayCommonResult result = (ArrayCommonResult) o;
                if (result.getCode() == 1) {
                    adapter.data = result.getData();
                    adapter.notifyDataSetChanged();
                }
                if (adapter.getItemCount() == 0) {
                    findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                }
            }
        });
        HttpManager.getInstance().request("https://api.backend.example/api/v1/myExchangeRecords", new ExchangeRecordsCallback(viewModel));
    }
}
