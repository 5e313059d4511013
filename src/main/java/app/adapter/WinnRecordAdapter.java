package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.WinnRecord;

import java.util.ArrayList;
import java.util.List;

// Adapter for the list of winning record items
public class WinnRecordAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Callers fill this list and must notify the adapter after changing it.
     */
    public List<WinnRecord> records = new ArrayList<WinnRecord>();

    /**
     * Constructor
     *
     * @param cx the context
     */
    public WinnRecordAdapter(Context cx) {
        this.context = cx;
    }

    /**
     * Create a new ViewHolder for each item in the list
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_winn_record, parent, false);
        return new WinnRecordViewHolder(item);
    }

    /**
     * Bind the data to the ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WinnRecordViewHolder vHolder = (WinnRecordViewHolder) holder;
        WinnRecord record = records.get(position);
        vHolder.titleText.setText(record.getTitle());
        // Creation time is shown as the record gives it, with no formatting.
        vHolder.dateText.setText(record.getCreateTime());
    }

    /**
     * Get the number of items in the list
     */
    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * ViewHolder class for the list items
     */
    public static class WinnRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText; // Text view for the winning title
        public TextView  dateText; // Text view for the winning date

        /**
         * Constructor for the ViewHolder
         *
         * @param itemView the view for the item
         */
        public WinnRecordViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_gift_tv);
            dateText = itemView.findViewById(R.id.item_date_tv);
        }
    }
}
