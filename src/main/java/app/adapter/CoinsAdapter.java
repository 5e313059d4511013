/*
 * Shows a list of coin records, one row each with a name, a signed amount and a time. The caller
 * fills the public coins list and must notify the adapter after changing it, because the row count
 * and each bind read that list directly.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.Coinbean;

import java.util.ArrayList;
import java.util.List;

public class CoinsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows map one-to-one to this list, so element i is shown at position i.
     */
    public List<Coinbean> coins = new ArrayList<>();

    public Context context;

    public CoinsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return coins.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so the view type is not checked.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_coin,parent,false);
        return new CoinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoinViewHolder coinHolder = (CoinViewHolder)holder;
        Coinbean item = coins.get(position);
        coinHolder.titleView.setText(item.getName());
        // Positive amounts get a "+" prefix, so 25 shows "+25". Any other amount gets "-" before
        // its absolute value, so -30 shows "-30" and not "--30".
        if (item.getAmount() > 0){
            coinHolder.amountView.setText("+"+item.getAmount());
        }else {
            coinHolder.amountView.setText("-"+Math.abs(item.getAmount()));
        }

        coinHolder.dateView.setText(item.getTime());
    }

    public class CoinViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView dateView;
        public TextView amountView;
        /**
         * The three text views are looked up once here, so each bind only sets text.
         */
        public CoinViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title_tv);
            dateView = itemView.findViewById(R.id.item_date_tv);
            amountView = itemView.findViewById(R.id.item_num_tv);
        }
    }
}
