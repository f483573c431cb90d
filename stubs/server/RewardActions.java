// Part of the replacement server (see ReplacementServer): the reward coins a user's videos got from
// others (data.json's "rewards": receiver uid, giver "from", video "resid", "coins", "time", whether
// "settled"), their worth in yuan ("income": coins a yuan, withdrawal step) and the withdrawals
// (data.json's "withdrawals", and those of this run). 1012 the rewards a user got, 1013 the user's
// withdrawals, newest first; 1014 the account: settled and expected income, what can be withdrawn
// (settled less withdrawn) and whether a step's worth can; 1015 a withdrawal, refused without a QQ
// number in the profile, off the step, or above what can be withdrawn. All need a signed-in user.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class RewardActions {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final ReplacementServer server;
    /** State of this run: the withdrawals made, as data.json's. */
    private final List<JSONObject> withdrawn = new ArrayList<JSONObject>();

    RewardActions(ReplacementServer server) {
        this.server = server;
    }

    synchronized JSONObject answer(String action, JSONObject p) throws Exception {
        long uid = p.optLong("uid");
        if (uid <= 0) {
            return null;
        }
        switch (action) {
            case "1012":
                List<JSONObject> rewards = new ArrayList<JSONObject>();
                for (JSONObject reward : of(uid, server.data.optJSONArray("rewards"))) {
                    JSONObject video = video(reward.optLong("resid"));
                    rewards.add(new JSONObject().put("Id", String.valueOf(reward.optLong("resid")))
                            .put("PreviewUrl", server.base + "/media/" + video.optString("cover"))
                            .put("CreateTime", millis(reward.optString("time")))
                            .put("ListDetail", server.user(reward.optLong("from")).optString("name")
                                    + " rewarded \"" + video.optString("title") + "\"")
                            .put("RewardDetail", "+" + reward.optLong("coins") + " coins"));
                }
                return page(rewards, p);
            case "1013":
                List<JSONObject> records = new ArrayList<JSONObject>();
                for (JSONObject record : withdrawals(uid)) {
                    records.add(new JSONObject().put("Id", uid + "-" + record.optString("time"))
                            .put("CreateTime", millis(record.optString("time")))
                            .put("Money", record.optString("money")).put("QQ", record.optString("qq")));
                }
                return page(records, p);
            case "1014":
                String qq = server.user(uid).optString("qq");
                double canUse = yuan(uid, true) - withdrawnYuan(uid);
                return new JSONObject().put("QQText", qq.isEmpty() ? "No QQ number yet" : "QQ: " + qq)
                        .put("Status", canUse >= step() ? 1 : 0).put("BaseAmount", String.valueOf(step()))
                        .put("CanUseMoney", canUse).put("Balance", money(canUse + yuan(uid, false)) + " yuan")
                        .put("ExpectIncome", "Expected " + money(yuan(uid, false)) + " yuan")
                        .put("SettleIncome", "Settled " + money(yuan(uid, true)) + " yuan");
            default:
                return withdraw(uid, p.optString("amount"));
        }
    }

    private JSONObject withdraw(long uid, String amount) throws JSONException {
        String qq = server.user(uid).optString("qq");
        int money;
        try {
            money = Integer.parseInt(amount.trim());
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (qq.isEmpty()) {
            throw new Refused(3, "Add a QQ number to your profile first");
        }
        if (money <= 0 || money % step() != 0) {
            throw new Refused(3, "Withdraw in steps of " + step() + " yuan");
        }
        if (money > yuan(uid, true) - withdrawnYuan(uid)) {
            throw new Refused(3, "That is more than you can withdraw");
        }
        withdrawn.add(new JSONObject().put("uid", uid).put("money", money).put("qq", qq)
                .put("time", new SimpleDateFormat(TIME, Locale.US).format(new Date())));
        return new JSONObject().put("ResultTip", money + " yuan go to QQ " + qq + " within 3 working days");
    }

    /** The settled (or the expected) reward coins of uid, in yuan. */
    private double yuan(long uid, boolean settled) {
        long coins = 0;
        for (JSONObject reward : of(uid, server.data.optJSONArray("rewards"))) {
            coins += reward.optBoolean("settled") == settled ? reward.optLong("coins") : 0;
        }
        return (double) coins / server.data.optJSONObject("income").optInt("ratio", 100);
    }

    private double withdrawnYuan(long uid) {
        double sum = 0;
        for (JSONObject record : withdrawals(uid)) {
            sum += record.optDouble("money");
        }
        return sum;
    }

    private int step() {
        return server.data.optJSONObject("income").optInt("step", 10);
    }

    private List<JSONObject> withdrawals(long uid) {
        List<JSONObject> all = of(uid, server.data.optJSONArray("withdrawals"));
        all.addAll(of(uid, new JSONArray(withdrawn)));
        return ReplacementServer.byTime(all);
    }

    /** The entries of uid, newest first. */
    private static List<JSONObject> of(long uid, JSONArray entries) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; entries != null && i < entries.length(); i++) {
            if (entries.optJSONObject(i).optLong("uid") == uid) {
                list.add(entries.optJSONObject(i));
            }
        }
        return ReplacementServer.byTime(list);
    }

    private JSONObject video(long id) {
        JSONArray videos = server.data.optJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.optJSONObject(i).optLong("id") == id) {
                return videos.optJSONObject(i);
            }
        }
        return new JSONObject();
    }

    private static JSONObject page(List<JSONObject> rows, JSONObject p) throws JSONException {
        int page = Math.max(1, p.optInt("pageindex", 1));
        int size = Math.max(1, p.optInt("pagesize", 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("count", rows.size()).put("list", list);
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }
}
