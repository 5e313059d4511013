/*
 * Confirms a gift exchange. The dialog is dismissed, and when the activity has goods loaded, their
 * id is posted as the productId string to the exchange endpoint, with the reply forwarded to the
 * activity's view model.
 */
package app.ui.dialog.gift;

import android.content.DialogInterface;

import com.health.fit.tools.bean.Goods;
import com.health.fit.tools.ui.activites.coins.GiftDetailActivity;

import app.content.api.ComonResultForwardCallback;
import app.content.api.MainViewModel;
import app.net.HttpClient;

import java.util.HashMap;

public class GiftExchangeClickListener implements DialogInterface.OnClickListener {

    public final GiftDetailActivity activity;

    public GiftExchangeClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Goods goods = activity.goods;
        // With no goods loaded the dialog just closes and no request is sent.
        if (goods != null) {
            MainViewModel viewModel = activity.viewModel;
            int id = goods.getId();
            HashMap params = new HashMap<>();
            params.put("productId", "" + id);
            HttpClient.getInstance().request("https://api.service.example/api/v1/exchange", params,
                    new ComonResultForwardCallback(viewModel));
        }
    }
}
