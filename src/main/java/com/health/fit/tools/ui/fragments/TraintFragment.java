/*
 * Shows sport plan categories in a two-column grid. The categories are requested from the server
 * with the locale's country code, and the list that SportPlanViewModel publishes is handed to the
 * adapter. A native ad is placed in a frame from the same layout.
 */
package com.health.fit.tools.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.fit.tool.R;

import d.c.b.c.a.LocaleHelper;
import d.c.b.d.w.AppUtils;
import app.adapter.SportCategoryAdapter;
import app.content.api.SportPlanCategoryCallback;
import app.content.api.SportPlanViewModel;
import app.net.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TraintFragment extends Fragment {
    public SportPlanViewModel viewModel;
    public SportCategoryAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(SportPlanViewModel.class);
        View root = inflater.inflate(R.layout.fragment_train, container, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.tab_sport);
        // Observing before the adapter field is set works because LiveData waits until the view
        // lifecycle starts, after this method returns, before calling onChanged.
        viewModel.categories.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List list = (List) o;
                // Each delivery replaces the whole category list and redraws every cell.
                adapter.categories = list;
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new SportCategoryAdapter(getContext());
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerView.setAdapter(adapter);
        Locale loc = LocaleHelper.getLocale(getContext());
        String countryIso = loc.getCountry();
        HashMap<String, String> params = new HashMap<>();
        // The country is sent only when the locale has one; a language-only locale yields an empty
        // code, and the request then goes out without that parameter.
        if(!TextUtils.isEmpty(countryIso)){
            params.put("countryIso", countryIso);
        }
        HttpClient.getInstance().request("https://api.example/api/v1/findAllPlantTypes", params, new SportPlanCategoryCallback(viewModel));
        FrameLayout bannerContainer = root.findViewById(R.id.native_ad_view);
        AppUtils.showNativeAd(getActivity(), bannerContainer);

        return root;
    }

}
