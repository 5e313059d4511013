/*
 * Lists the user's lottery wins in a single-column list. The WinnRecordCallback gets the view
 * model whose winningRecordsData the activity observes before it sends the request.
 */
package com.health.fit.tools.ui.activites.coins;

import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.WinnRecord;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.net.HttpClient;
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setElevation exists only from API 21, so earlier versions keep the action bar shadow.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if( getSupportActionBar() != null) {
                //将ActionBar的阴影效果去除
                getSupportActionBar().setElevation(0.0F);
            }
        }
        setContentView(R.layout.activity_draw_record);

        recyclerView = findViewById(R.id.record_recyclerView);
        adapter = new WinnRecordAdapter(this);

        // One span makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.winningRecordsData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Unlike the other record screens, this value is a bare list with no result code,
                // so every update replaces the rows and no empty view is shown.
                List<WinnRecord> list = (List<WinnRecord>) o;
                adapter.records = list;
                adapter.notifyDataSetChanged();
            }
        });

        // The response reaches the adapter only through the winningRecordsData observer registered
        // above.
        HttpClient.getInstance().request("https://api.backend.example/api/v1/findMyWinningRecords ", new WinnRecordCallback(viewModel));
    }
}
