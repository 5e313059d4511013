/*
 * Opens GiftDetailActivity for the tapped goods item, passing the Goods object under the extra key
 * "goods" and starting it from the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.health.fit.tools.bean.Goods;
import com.health.fit.tools.ui.activites.coins.GiftDetailActivity;

public class GoodsClickListener implements View.OnClickListener {
    public final CoinMallAdapter adapter;
    public final Goods goods;

    public GoodsClickListener(CoinMallAdapter coinMallAdapter, Goods goods) {
        this.adapter = coinMallAdapter;
        this.goods = goods;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, GiftDetailActivity.class);
        // putExtra accepts this object only through its Serializable or Parcelable overload, so
        // Goods must be one of those.
        intent.putExtra("goods", this.goods);
        this.adapter.context.startActivity(intent);
    }
}
