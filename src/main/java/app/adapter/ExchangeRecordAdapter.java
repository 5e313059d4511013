/*
 * Shows exchange records as a list with one row per record, each with the product image, the title
 * and a combined coin and cash price. There is a single view type, so every position maps straight
 * to records.get(position).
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
import com.health.fit.tools.bean.GoodsRecord;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The caller fills or replaces this list, and the adapter reads it again on every bind.
     */
    public List<GoodsRecord> records = new ArrayList();

    public class ExchangeViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView nameText;
        public TextView priceText;

        public ExchangeViewHolder(View view) {
            super(view);
            this.image = (SimpleDraweeView) view.findViewById(R.id.goods_iv);
            this.nameText = (TextView) view.findViewById(R.id.goods_name_tv);
            this.priceText = (TextView) view.findViewById(R.id.price_tv);
        }
    }

    public ExchangeRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ExchangeViewHolder exchangeViewHolder = (ExchangeViewHolder) holder;
        GoodsRecord goodsRecord = this.records.get(i);
        exchangeViewHolder.nameText.setText(goodsRecord.getProductTitle());
        // Joins coins and cash into one label: 500 coins with price 9.9 gives "500+$9.9".
        exchangeViewHolder.priceText.setText(goodsRecord.getCoins() + "+$" + goodsRecord.getPrice());
        exchangeViewHolder.image.setImageURI(goodsRecord.getImg());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // One layout serves every row, so the viewType argument is not consulted.
        return new ExchangeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_exchange_record, viewGroup, false));
    }
}
