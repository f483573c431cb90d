// Part of the replacement server (see ReplacementServer): publishing a video, the chunked upload of
// FileUploadApi. 7064 opens the upload of one file for the signed-in user and says how it is to come:
// TotalSec sections of SegSize bytes, and the token each section carries (ExtraUploadInfo); 1020
// (type 3) takes one section, the raw request body, checked against its SecLength and SecMd5; 7065
// answers the file's state once every section is in and the whole file matches its FileMd5. A video
// whose cover (the file with the video's ParentFileId) is done is published: it joins data.json's
// videos for the run, by the uploader, with the description, topic, city code, visibility (IsOpen 0:
// private) and original flag of the video's 7064, its size and length read by ffprobe. The files
// are kept in a folder of the run and served under /media/ like the data set's own. A video that is
// already published (the same FileMd5) is refused with 7064001.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

class UploadActions {

    /** The parameter under which ReplacementServer hands on a raw request body, as Base64. */
    static final String RAW_BODY = "rawbody";
    /** Bytes of a section. */
    static final int SEGMENT = 64 * 1024;
    /** The result code the compose screen shows as "this video is already published". */
    static final int ALREADY_PUBLISHED = 7064001;

    private final ReplacementServer server;
    private final File media;
    private File folder;
    /** State of this run: file id -> the 7064 request of that file, with its sections received. */
    private final Map<String, JSONObject> files = new HashMap<String, JSONObject>();
    /** State of this run: the FileMd5 of each published video. */
    private final Map<String, Long> published = new HashMap<String, Long>();

    UploadActions(ReplacementServer server, File media) {
        this.server = server;
        this.media = media;
    }

    /** A file under /media/: an uploaded one, else one of the data set's. */
    File media(String name) {
        File uploaded = folder == null ? null : new File(folder, name);
        return uploaded != null && uploaded.isFile() ? uploaded : new File(media, name);
    }

    synchronized JSONObject answer(String action, JSONObject p) throws Exception {
        if (p.optLong("uid") <= 0) {
            return null;
        }
        switch (action) {
            case "7064":
                return open(p);
            case "1020":
                return p.optInt("type") == 3 ? section(p) : null;
            default:
                return status(p.optString("FileId"));
        }
    }

    private JSONObject open(JSONObject p) throws Exception {
        long size = p.optLong("TotalBytes");
        if (size <= 0 || p.optString("FileMd5").isEmpty()) {
            return null;
        }
        if (published.containsKey(p.getString("FileMd5"))) {
            throw new Refused(ALREADY_PUBLISHED, "This video is already published");
        }
        if (folder == null) {
            folder = Files.createTempDirectory("uploads").toFile();
        }
        String id = "u" + (files.size() + 1);
        JSONObject file = new JSONObject(p.toString()).put("file", id + "." + p.optString("Format", "bin"));
        files.put(id, file);
        return new JSONObject().put("FileId", id).put("TotalSec", sections(file)).put("SegSize", SEGMENT)
                .put("QueryInterval", 1).put("ExtraUploadInfo", id);
    }

    /** Writes the section in its place of the file; null when it is not the section asked for. */
    private JSONObject section(JSONObject p) throws Exception {
        JSONObject file = files.get(p.optString("ExtraUploadInfo"));
        byte[] data = Base64.getDecoder().decode(p.optString(RAW_BODY));
        int number = p.optInt("SecNo");
        if (file == null || number < 1 || number > sections(file) || data.length != p.optInt("SecLength")
                || !hex(MessageDigest.getInstance("MD5").digest(data)).equals(p.optString("SecMd5"))) {
            return null;
        }
        RandomAccessFile out = new RandomAccessFile(new File(folder, file.getString("file")), "rw");
        try {
            out.seek((long) (number - 1) * SEGMENT);
            out.write(data);
        } finally {
            out.close();
        }
        file.put("sec" + number, true);
        return new JSONObject();
    }

    /** Status 1 for a whole file; publishes the video once its cover is whole. Null while parts are missing. */
    private JSONObject status(String id) throws Exception {
        JSONObject file = files.get(id);
        if (file == null || !whole(file)) {
            return null;
        }
        JSONObject video = files.get(file.optString("ParentFileId"));
        if (video != null && whole(video) && !published.containsKey(video.getString("FileMd5"))) {
            publish(video, file);
        }
        return new JSONObject().put("Status", 1);
    }

    private static long sections(JSONObject file) {
        return (file.optLong("TotalBytes") + SEGMENT - 1) / SEGMENT;
    }

    private boolean whole(JSONObject file) throws Exception {
        for (int i = 1; i <= sections(file); i++) {
            if (!file.has("sec" + i)) {
                return false;
            }
        }
        File data = new File(folder, file.getString("file"));
        return data.length() == file.getLong("TotalBytes") && hex(digest(data)).equals(file.getString("FileMd5"));
    }

    private void publish(JSONObject upload, JSONObject cover) throws Exception {
        JSONArray videos = server.data.getJSONArray("videos");
        long id = 0;
        for (int i = 0; i < videos.length(); i++) {
            id = Math.max(id, videos.getJSONObject(i).optLong("id") + 1);
        }
        File file = new File(folder, upload.getString("file"));
        JSONObject video = new JSONObject().put("id", id).put("title", upload.optString("Name"))
                .put("desc", upload.optString("Desc")).put("tags", new JSONArray())
                .put("topic", upload.optLong("TopicId")).put("uid", upload.getLong("uid"))
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("views", 0).put("likes", 0).put("comments", 0)
                .put("city", upload.optString("CityCode")).put("original", upload.optInt("IsOriginal"))
                .put("cover", cover.getString("file")).put("file", file.getName());
        probe(file, video);
        videos.put(video);
        published.put(upload.getString("FileMd5"), id);
        if (upload.has("IsOpen") && upload.getInt("IsOpen") == 0) {
            server.profile.setStatus(upload.getLong("uid"), id, ProfileActions.PRIVATE);
        }
    }

    /** The video's width, height and seconds, as ffprobe reads them (0 without ffprobe). */
    private static void probe(File file, JSONObject video) throws JSONException {
        video.put("width", 0).put("height", 0).put("seconds", 0);
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "stream=width,height:format=duration", "-of", "default=nw=1",
                    file.getPath()).redirectErrorStream(true).start();
            Scanner lines = new Scanner(process.getInputStream(), "UTF-8");
            while (lines.hasNextLine()) {
                String[] pair = lines.nextLine().split("=", 2);
                if (pair.length == 2 && pair[0].equals("duration")) {
                    video.put("seconds", (int) Math.round(Double.parseDouble(pair[1])));
                } else if (pair.length == 2 && video.has(pair[0])) {
                    video.put(pair[0], Integer.parseInt(pair[1].trim()));
                }
            }
            process.waitFor();
        } catch (IOException | InterruptedException | NumberFormatException e) {
            // no ffprobe, or nothing it could read: the size stays unknown
        }
    }

    private static byte[] digest(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = Files.newInputStream(file.toPath());
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return digest.digest();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
