// Part of the replacement server (ReplacementServer): the app's common actions (commonaction/<n>)
// and its update check. commonaction/4 keeps each feedback or crash report for the run;
// commonaction/16 answers the hot-patch check. The update check (index.ashx) and the hot patch
// offer what data.json's "upgrade" and "patch" describe, when the system property
// videopaper.server.offer names them: "upgrade" (or "forced", an upgrade that must be taken)
// and "patch", comma-separated; without it nothing is offered.
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

final class CommonActions {

    /** The setting that says what the server offers. */
    static final String OFFER_PROPERTY = "videopaper.server.offer";

    private CommonActions() {
    }

    /** The answer to commonaction/&lt;action&gt;, or null for one this server doesn't know. */
    static JSONObject answer(String action, JSONObject p, JSONObject data, String base, List<JSONObject> reports)
            throws JSONException {
        switch (action) {
            case "4": // a feedback or crash report: kept
                reports.add(p);
                return new JSONObject();
            case "16": // the hot-patch check: the patch and its description, or Enabled 0
                JSONObject patch = data.optJSONObject("patch");
                if (!offers("patch") || patch == null) {
                    return new JSONObject().put("Enabled", 0);
                }
                String version = patch.optString("version");
                return new JSONObject().put("Enabled", 1).put("NewClientVer", version)
                        .put("DownloadUrl", base + "/patch/" + version + ".tpatch")
                        .put("ConfigUrl", base + "/patch/" + version + ".json");
            default:
                return null;
        }
    }

    /**
     * The update check's XML: code 0 and the newer version when an upgrade is offered and its
     * version code is above the caller's (versioncode), else code 1.
     */
    static String upgrade(JSONObject data, String base, File media, int callerVersionCode) {
        JSONObject upgrade = data.optJSONObject("upgrade");
        boolean forced = offers("forced");
        if (!(forced || offers("upgrade")) || upgrade == null || upgrade.optInt("versionCode") <= callerVersionCode) {
            return xml("<code>1</code>");
        }
        String file = upgrade.optString("file");
        return xml("<code>0</code><version>" + upgrade.optString("version") + "</version><versionCode>"
                + upgrade.optInt("versionCode") + "</versionCode><identifier>" + file + "</identifier><size>"
                + new File(media, file).length() + "</size><updatetime>"
                + upgrade.optString("time") + "</updatetime><updateAtOnce>" + (forced ? 1 : 0)
                + "</updateAtOnce><file>" + base + "/media/" + file + "</file><content>"
                + upgrade.optString("content") + "</content><wifiPreDownload>0</wifiPreDownload>");
    }

    /** A file of the offered patch: its description (.json) or the patch (.tpatch); null when none. */
    static byte[] patchFile(JSONObject data, String name) throws Exception {
        JSONObject patch = data.optJSONObject("patch");
        if (patch == null || !name.startsWith(patch.optString("version") + ".")) {
            return null;
        }
        String text = name.endsWith(".json")
                ? new JSONObject().put("baseVersion", patch.optString("base"))
                        .put("updateVersion", patch.optString("version")).toString()
                : "patch " + patch.optString("version") + " for " + patch.optString("base");
        return text.getBytes("UTF-8");
    }

    private static boolean offers(String what) {
        return ("," + System.getProperty(OFFER_PROPERTY, "") + ",").contains("," + what + ",");
    }

    private static String xml(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><response>" + body + "</response>";
    }
}
