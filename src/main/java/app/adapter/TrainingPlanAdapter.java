/*
 * Lists training plans, each row showing a title, a thumbnail and one of two states. A locked plan
 * shows its price and an unlock button, which opens the unlock dialog through
 * LockedPlanClickListener. An unlocked plan shows progress and participant count, and a tap on the
 * row opens its day tasks through TrainingDayClickListener. The caller sets plans and callback,
 * and callback must be set before a locked plan's unlock button is clicked.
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
import com.health.fit.tools.bean.SportPlanTask;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows map one-to-one to this list, so notify the adapter after changing it.
     */
    public List<SportPlanTask> plans = new ArrayList<>();
    public Context context;
    /**
     * Stays null until the caller assigns it; LockedPlanClickListener reads it at click time.
     */
    public PlanCallback callback;

    public TrainingPlanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_training_plan, parent,false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanViewHolder viewHolder = (PlanViewHolder)holder;
        SportPlanTask plan = plans.get(position);
        viewHolder.titleView.setText(plan.getPlantTitle());
        viewHolder.thumbView.setImageURI(plan.getPlantPic1());
        // Both branches set the visibility of every toggled view, so a recycled row shows only the
        // state of the plan now bound.
        if (plan.isLocked()){
            viewHolder.completeView.setVisibility(View.GONE);
            viewHolder.joinView.setVisibility(View.GONE);
            viewHolder.unlockContainer.setVisibility(View.VISIBLE);
            // Prefixing an empty string turns the price into text, so setText gets a string and
            // not a resource id.
            viewHolder.payView.setText(""+plan.getPrice());
            // Only the unlock button is clickable on a locked plan.
            viewHolder.unlockView.setOnClickListener(new LockedPlanClickListener(this, plan));
            // Clearing the row listener means a row that held an unlocked plan before recycling
            // keeps no TrainingDayClickListener.
            viewHolder.itemView.setOnClickListener(null);
        }else {
            viewHolder.completeView.setVisibility(View.VISIBLE);
            viewHolder.joinView.setVisibility(View.VISIBLE);
            viewHolder.unlockContainer.setVisibility(View.GONE);
            // 3 completions of 10 tasks shows " (3/10)".
            viewHolder.scheduleView.setText(" ("+plan.getCompletions()+"/"+plan.getPlantTaskCount()+")");
            // joined_plan is a format string filled with the participant count.
            viewHolder.joinedView.setText(context.getString(R.string.joined_plan,plan.getParticipantsCount()));
            viewHolder.itemView.setOnClickListener(new TrainingDayClickListener(this, plan));
        }
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView scheduleView;
        public TextView startView;
        public TextView joinedView;
        public TextView payView;
        public SimpleDraweeView thumbView;
        public View unlockContainer;
        public View unlockView;
        public View completeView;
        public View joinView;

        public PlanViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            scheduleView = itemView.findViewById(R.id.schedule_tv);
            startView = itemView.findViewById(R.id.start_tv);
            joinedView = itemView.findViewById(R.id.joined_tv);
            thumbView = itemView.findViewById(R.id.thumb_iv);
            payView = itemView.findViewById(R.id.pay_tv);
            unlockView = itemView.findViewById(R.id.unlock_tv);
            unlockContainer = itemView.findViewById(R.id.unlock_view);
            completeView = itemView.findViewById(R.id.traing_complete_view);
            joinView = itemView.findViewById(R.id.join_view);

        }
    }

    /**
     * This interface has no methods; LockedPlanClickListener casts it to a concrete type to reach
     * an activity.
     */
    public interface PlanCallback{

    }
}
