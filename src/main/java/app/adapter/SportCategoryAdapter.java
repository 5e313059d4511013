/*
 * Shows sport plan categories as rows with an image and a title. Tapping a row opens that
 * category's training plan through SportPlanClickListener. Positions map directly to
 * categories.get(position).
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.SportPlanCategory;

import java.util.ArrayList;
import java.util.List;

public class SportCategoryAdapter extends RecyclerView.Adapter {
    public List<SportPlanCategory> categories = new ArrayList();
    public Context context;

    /**
     * A static nested class, so the holder keeps no reference to the adapter.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView thumbnail;
        public TextView titleText;

        public CategoryViewHolder(View view) {
            super(view);
            this.thumbnail = (SimpleDraweeView) view.findViewById(R.id.sport_iv);
            this.titleText = (TextView) view.findViewById(R.id.sport_tv);
        }
    }

    public SportCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        SportPlanCategory sportPlanCategory = this.categories.get(i);
        // An aspect ratio of 1.5 makes the thumbnail two thirds as tall as it is wide: 300 px wide
        // gives 200 px high.
        categoryViewHolder.thumbnail.setAspectRatio(1.5f);
        categoryViewHolder.thumbnail.setImageURI(sportPlanCategory.getThumbnail());
        categoryViewHolder.titleText.setText(sportPlanCategory.getTitle());
        // A new listener on every bind ties the click to the category currently shown, so a
        // recycled row opens the right plan.
        categoryViewHolder.itemView.setOnClickListener(new SportPlanClickListener(this, sportPlanCategory));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sport, viewGroup, false));
    }
}
