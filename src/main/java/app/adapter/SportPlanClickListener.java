/*
 * Opens TrainingPlanActivity for a tapped category, passing its id under "type" and its title
 * under "title".
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.bean.SportPlanCategory;
import com.health.fit.tools.ui.activites.train.TrainingPlanActivity;

public class SportPlanClickListener implements View.OnClickListener {
    public final SportCategoryAdapter adapter;
    public final SportPlanCategory category;

    public SportPlanClickListener(SportCategoryAdapter sportCategoryAdapter, SportPlanCategory sportPlanCategory) {
        this.adapter = sportCategoryAdapter;
        this.category = sportPlanCategory;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, TrainingPlanActivity.class);
        // The category id travels under the key "type", not "id", so the receiving screen must
        // read it by that name.
        intent.putExtra("type", this.category.getId());
        intent.putExtra("title", this.category.getTitle());
        this.adapter.context.startActivity(intent);
    }
}
