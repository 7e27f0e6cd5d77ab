/*
 * Runs three gift-related server calls: listing gifts, sending a gift and reading the user's gold
 * balance. Each result becomes a call on the GiftListView passed to the constructor. Every call
 * ends either with data for the view or with onError. When the request itself fails, showError
 * picks the error text.
 */
package com.mt.qualanex.module.square.prenster;

import com.qualanex.R;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.mine.api.VipServiceApi;
import com.mt.qualanex.module.mine.response.VipServiceResponse;
import com.mt.qualanex.module.square.api.GiftApi;
import com.mt.qualanex.module.square.response.GiftListResponse;
import com.mt.qualanex.module.square.view.GiftListView;
import com.mt.qualanex.utils.NetUtil;

import org.json.JSONObject;

public class GiftListPresenter {

    private GiftListView giftListView;

    public GiftListPresenter(GiftListView giftListView) {
        this.giftListView = giftListView;
    }

    /**
     * Shows loading, then passes the gift info on when errCode is 0 and the server's errMsg
     * otherwise.
     */
    public void getGiftList() {
        giftListView.showLoading();
        GiftApi.getInstance().getGiftList("0", new GiftApi.OnLoadGiftListener() {
            @Override
            public void onLoadSuccess(GiftListResponse giftListResponse) {
                if (giftListResponse.getErrCode() != 0) {
                    giftListView.onError(giftListResponse.getErrMsg());
                } else {
                    giftListView.getGiftListSuccess(giftListResponse.getGiftInfo());
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }


    public void sendGift(String to_uid, String gift_id) {
        giftListView.showLoading();
        // The reply arrives as a raw string and is parsed by hand here rather than into a response
        // class.
        GiftApi.getInstance().sendGift(to_uid, gift_id, "0", new GiftApi.OnSendGiftListener() {
            @Override
            public void onSendSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt, getString and the nested lookups throw JSONException when a key is
                    // missing, and the catch below turns that into the generic error text.
                    int err = jsonObject.getInt("err");
                    String msg = jsonObject.getString("msg");
                    if (err == 0){
                        // On success the view receives the server message together with the new
                        // balance read from items.user.amount.
                        String amount = jsonObject.getJSONObject("items").getJSONObject("user").getString("amount");
                        giftListView.sendGiftSuccess(msg,amount);
                    }else {
                        giftListView.onError(msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showError();
                }
            }

            @Override
            public void onError(Exception e) {
                showError();
            }

        });
    }


    public void getAmount() {
        // Unlike the other two calls, this one shows no loading state; it sends the logged-in
        // user's token and reports the gold amount when errCode is 0.
        VipServiceApi.getInstance().loadData(MYApplication.getInstance().getLoginUser().getToken(), new VipServiceApi.OnLoadDataListener() {
            @Override
            public void onLoadSuccess(VipServiceResponse vipServiceResponse) {
                if (vipServiceResponse.getErrCode() == 0)
                    giftListView.getAmountSuccess(vipServiceResponse.getVipService().getGoldAmount().getAmount());
                else
                    giftListView.onError(vipServiceResponse.getErrMsg());
            }

            @Override
            public void onError(Exception e) {
                showError();
            }
        });
    }

    /**
     * Chooses the message by connectivity at the moment of failure: no_net_connect when offline,
     * otherwise server_error.
     */
    protected void showError() {
        if (!NetUtil.isNetworkConnected(MYApplication.getInstance()))
            giftListView.onError(MYApplication.getInstance().getString(R.string.no_net_connect));
        else
            giftListView.onError(MYApplication.getInstance().getString(R.string.server_error));
    }
}
