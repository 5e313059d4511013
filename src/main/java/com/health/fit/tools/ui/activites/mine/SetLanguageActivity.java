/*
 * Lists the languages from resource arrays and switches the app locale when one is tapped. Three
 * string arrays are read in parallel, so one position selects a display name, a language code and
 * a country code together. The tapped position is saved as checked_language, and the locale is
 * applied through LocaleHelper and stored as DEF_LANGUAGE and DEF_COUNTRY. The app then restarts
 * at SplashActivity in a new task.
 */
package com.health.fit.tools.ui.activites.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.BaseActivity;
import com.health.fit.tools.ui.activites.SplashActivity;

import app.adapter.LanguageAdapter;
import app.net.PreferenceUtils;
import d.c.b.c.a.LocaleHelper;

import java.util.Locale;

/**
 * 设置语言
 *
 */
public class SetLanguageActivity extends BaseActivity {

    public ListView listView;

    /**
     * These are parallel arrays indexed by list position, so the three resource arrays need the
     * same length.
     */
    public String[] languageNames, languageCodes, countryCodes;
    public LanguageAdapter languageAdapter;

    public int checkedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_language);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        languageNames = getResources().getStringArray(R.array.language_lists);
        languageCodes = getResources().getStringArray(R.array.language_codes);
        countryCodes = getResources().getStringArray(R.array.language_country);

        listView = (ListView) findViewById(R.id.listview);
        // The saved position is read from the health_config preferences, with 0 when nothing is
        // stored there.
        checkedIndex = getSharedPreferences("health_config", Context.MODE_PRIVATE).getInt("checked_language", 0);
        languageAdapter = new LanguageAdapter(this, languageNames, checkedIndex);
        listView.setAdapter(languageAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkedIndex = position;
                // Setting the adapter's selectedIndex and then notifying it redraws the rows with
                // the new selection.
                languageAdapter.selectedIndex = position;
                languageAdapter.notifyDataSetChanged();

                PreferenceUtils.put(SetLanguageActivity.this, "checked_language", checkedIndex);

                String languageCode = languageCodes[position];
                String countryCode = countryCodes[position];

                // When both codes are empty, the entry means "follow the system language": the
                // stored codes are cleared and Locale.getDefault() is applied.
                if (TextUtils.isEmpty(languageCode) && TextUtils.isEmpty(countryCode)) {
                    //跟随系统语言
                    PreferenceUtils.put(SetLanguageActivity.this, "DEF_LANGUAGE","");
                    PreferenceUtils.put(SetLanguageActivity.this, "DEF_COUNTRY","");
                    LocaleHelper.setLocale(SetLanguageActivity.this, Locale.getDefault());
                }else {
                    // For example, codes "zh" and "CN" give a Locale whose getLanguage() and
                    // getCountry() values are saved.
                    Locale locale = new Locale(languageCode, countryCode);
                    LocaleHelper.setLocale(SetLanguageActivity.this, locale);
                    PreferenceUtils.put(SetLanguageActivity.this, "DEF_LANGUAGE", locale.getLanguage());
                    PreferenceUtils.put(SetLanguageActivity.this, "DEF_COUNTRY", locale.getCountry());
                }
                //重启app立即生效(重启首页)
                Intent intent = new Intent(SetLanguageActivity.this, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task,
                // this one included, and makes SplashActivity the new root. All screens are then
                // rebuilt under the new locale.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
