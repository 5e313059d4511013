/*
 * Shows the home feed in a one-column list whose adapter receives the current step count and pages
 * of news from MainViewModel. A refresh listener and a scroll listener are each built around this
 * fragment. A step service stays bound for the whole fragment lifetime, from onCreate to
 * onDestroy, through a StepServiceConnection that also holds this fragment. The toolbar's sign
 * button opens the daily sign-in screen.
 */
package com.health.fit.tools.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.health.fit.tool.R;
import com.health.fit.tools.step.service.StepService;
import com.health.fit.tools.ui.activites.coins.SignDailyActivity;

import app.adapter.HomeAdapter;
import app.fragment.BaseFragment;
import app.fragment.HomeRefreshListener;
import app.fragment.StopRefreshCallback;
import app.fragment.StepServiceConnection;
import app.content.api.MainViewModel;

import java.util.List;

public class HomeFragment extends BaseFragment {
    public HomeAdapter adapter;
    public MainViewModel viewModel;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Decides in the news observer whether an arriving batch replaces the adapter's list or is
     * appended to it.
     */
    public boolean isFirstPage = false;
    /**
     * Copied into the adapter each time the view is created.
     */
    public int stepCount = 0;
    public StepServiceConnection connection;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getContext(),StepService.class);
        connection = new StepServiceConnection(this);
        // BIND_AUTO_CREATE starts the service if it is not already running; the same connection
        // object is needed later to unbind.
        getContext().bindService(intent,connection,Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the bind in onCreate, so the binding follows the fragment's lifetime rather
        // than its view's.
        getContext().unbindService(connection);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Scoped to the fragment, so the same view model and its loaded news outlive view
        // recreation.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.tab_home);
        View signBtn = toolbar.findViewById(R.id.sign_btn);
        signBtn.setOnClickListener(this);

        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adapter = new HomeAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // stepCount is pushed into the adapter before any news arrives, and row 0 is refreshed so
        // it shows this value.
        adapter.stepCount = stepCount;
        adapter.notifyItemChanged(0);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        recyclerView.addOnScrollListener(new StopRefreshCallback(this));
        viewModel.news.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List newsEntities = (List) o;
                // Any delivered batch stops the refresh spinner, whether it is a first page or a
                // later one.
                refreshLayout.setRefreshing(false);
                if(HomeFragment.this.isFirstPage){
                    adapter.newsList = newsEntities;
                    adapter.bannerLoaded = false;
                }else {
                    // Later pages are added to the existing list, so it grows with each load.
                    adapter.newsList.addAll(newsEntities);
                }
                // The count is the news list size plus 2, and the range starts at position 2; for
                // example, 10 news items give a range of 12 from row 2. notifyDataSetChanged then
                // redraws every row anyway.
                int itemCount = adapter.newsList.size() + 2;
                adapter.notifyItemRangeChanged(2,itemCount);
                adapter.notifyDataSetChanged();

            }
        });
        // Passing true starts the first load as soon as the view is built.
        viewModel.loadNews(true);
        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the sign button is handled; any other id falls through and does nothing.
            case R.id.sign_btn:{
                Intent intent = new Intent(getContext(),SignDailyActivity.class);
                startActivity(intent);
            }
        }
    }
}
