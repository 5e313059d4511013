/*
 * Lists the tasks of a training plan, one row per entry in details with a thumbnail, a title and a
 * round count. Each row's click listener gets this adapter and the row position, so the detail
 * screen receives the whole list and the title along with the index.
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
import com.health.fit.tools.bean.SportPlanTaskDetail;

import java.util.ArrayList;
import java.util.List;

public class TrainingTaskAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The caller fills or replaces this list, and it is passed whole to the detail screen on
     * click.
     */
    public List<SportPlanTaskDetail> details = new ArrayList();
    /**
     * Set by the caller and forwarded to the detail screen; the rows never display it.
     */
    public String title;

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView thumb;
        public TextView titleText;
        public TextView timesText;

        public TaskViewHolder(View view) {
            super(view);
            this.timesText = (TextView) view.findViewById(R.id.times_tv);
            this.thumb = (SimpleDraweeView) view.findViewById(R.id.thumb_iv);
            this.titleText = (TextView) view.findViewById(R.id.title_tv);
        }
    }

    public TrainingTaskAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.details.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        SportPlanTaskDetail sportPlanTaskDetail = this.details.get(i);
        taskViewHolder.thumb.setImageURI(sportPlanTaskDetail.getItemThumbnail());
        taskViewHolder.titleText.setText(sportPlanTaskDetail.getItemTitle());
        // Appends the round count directly after the "times" string with no separator, so 3 rounds
        // adds "3" to the end.
        taskViewHolder.timesText.setText(this.context.getResources().getString(R.string.times) + sportPlanTaskDetail.getItemRounds());
        // The position captured at bind time is the index the detail screen opens at.
        taskViewHolder.itemView.setOnClickListener(new TrainingDetailClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TaskViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_day_task_detail, viewGroup, false));
    }
}
