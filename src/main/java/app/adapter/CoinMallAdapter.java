/*
 * Lists coin-mall goods in a RecyclerView with a native ad row at the top. Position 0 is the ad
 * (view type 1), and position n shows goods n-1 (view type 2). Both types share GoodsViewHolder,
 * and each bind path touches only the fields for its own type. Tapping a goods row opens its
 * detail through GoodsClickListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.Goods;

import java.util.ArrayList;
import java.util.List;

public class CoinMallAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Goods> goods = new ArrayList();

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public FrameLayout mNativeAdView;
        public TextView nameText;
        public TextView originalPriceText;
        public TextView priceText;

        public GoodsViewHolder(View view) {
            super(view);
            this.image = (SimpleDraweeView) view.findViewById(R.id.goods_iv);
            this.nameText = (TextView) view.findViewById(R.id.goods_name_tv);
            this.priceText = (TextView) view.findViewById(R.id.price_tv);
            this.originalPriceText = (TextView) view.findViewById(R.id.original_price_tv);

            // This view is looked up for both layouts, but only the ad row binds it.
            mNativeAdView = (FrameLayout) view.findViewById(R.id.native_ad_view);
        }
    }

    public CoinMallAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The ad row appears only when there is at least one goods item: 4 goods give 5 rows, and
        // an empty list gives 0.
        return this.goods.size() > 0 ? this.goods.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int i) {
        if (i == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;

        if (getItemViewType(i) == 1) {
            d.c.b.d.w.AppUtils.showNativeAd(context, goodsViewHolder.mNativeAdView);
        } else {
            // Shifts the index by one to skip the ad row, so position 1 shows goods index 0.
            Goods item = this.goods.get(i - 1);
            goodsViewHolder.nameText.setText(item.getTitle());
            // Concatenating with "" turns the coin value into text, which also keeps an int from
            // being read as a string resource id by setText.
            goodsViewHolder.priceText.setText(item.getCoins() + "");
            goodsViewHolder.image.setImageURI(item.getImg());
            goodsViewHolder.originalPriceText.setText("$" + item.getOriginalPrice());
            // Draws the original price struck through, for example "$29.9" with a line across it.
            goodsViewHolder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            goodsViewHolder.itemView.setOnClickListener(new GoodsClickListener(this, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        GoodsViewHolder goodsViewHolder;

        // Type 1 (position 0) inflates the ad header layout, and every other type inflates the
        // goods row.
        if (i == 1) {
            goodsViewHolder= (new GoodsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.ad_header_view, viewGroup, false)));
        } else {
            goodsViewHolder= (new GoodsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.items_coin_mall, viewGroup, false)));
        }

        return goodsViewHolder;
    }
}
