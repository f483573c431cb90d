// Stand-in for the pay service (billing), which is not rebuilt; served by the replacement server.
// InitOrder creates the order and hands back WeChat's pay parameters for it (PayParam); there is
// no merchant behind them, so WeChat never takes the payment and every order stays unpaid.
package server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leaves appid and sign empty, where WeChat app payment needs a real app id and signature, so
 * nothing gets paid.
 */
class PayStandIn {

    private PayStandIn() {
    }

    /**
     * InitOrder {PayType, PartnerId, PartnerOdSerial, OrderSign, GoodName, GoodEx, Amount}:
     * {"PayParam": WeChat's pay parameters of the order, as JSON text}.
     */
    static JSONObject initOrder(JSONObject p) throws JSONException {
        String serial = p.optString("PartnerOdSerial");
        JSONObject pay = new JSONObject()
                .put("appid", "")
                .put("partnerid", p.optString("PartnerId"))
                .put("prepayid", "unpaid-" + serial)
                .put("package", "Sign=WXPay")
                .put("noncestr", Integer.toHexString((serial + p.optString("Amount")).hashCode()))
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .put("sign", "");
        return new JSONObject().put("PayParam", pay.toString());
    }
}
