package com.health.fit.tools.ui.activites.coins;

import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.n.a0;
import b.n.r;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.WinnRecord;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.tools.main.core.net.HttpManager;
import app.adapter.WinnRecordAdapter;
import app.content.api.MainViewModel;
import app.content.api.WinnRecordCallback;

import java.util.List;

public class LuckyDrawRecordActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public WinnRecordAdapter adapter;
    public MainViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c().c(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if( c() != null) {
                //将ActionBar的阴影效果去除
                c().a(0.0F);
            }
        }
        setContentView(R.layout.activity_draw_record);

        recyclerView = findViewById(R.id.record_recyclerView);
        adapter = new WinnRecordAdapter(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        viewModel = new a0(this).a(MainViewModel.class);
        viewModel.winningRecordsData.a(this, new r() {
            @Override
            public void a(Object o) {
                List<WinnRecord> list = (List<WinnRecord>) o;
                adapter.data = list;
                adapter.notifyDataSetChanged();
            }
        });

        HttpManager.getInstance().request("https://api.backend.example/api/v1/findMyWinningRecords ", new WinnRecordCallback(viewModel));
    }
}
