/*
 * Runs a two-file chunked upload on the calling thread and reports each step to a
 * PlaybackCallback. For each file, uploadFile hashes the file, then either resumes a stored record
 * or asks FileUploadApi for a new one. It sends the remaining sections in order and finally
 * queries the status. Progress is stored in VideopaperPreferences after every acknowledged section
 * and removed only after the status query succeeds. The cover's request carries the video's file
 * id, so the video must finish first.
 */
package com.dalneno.videopaper.net.upload;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.corelib.api.http.PageResult;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.presenter.PlaybackCallback;
import com.dalneno.videopaper.upload.FileUploadApi;
import com.dalneno.videopaper.upload.SectionBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

/**
 * Uploads a recorded video and its cover with the chunked upload calls of {@link FileUploadApi}.
 * The two files are the two parts of the upload: the video first, then the cover, sent as a
 * child of the video (ParentFileId). For each file the server is asked for an upload (which says
 * how many sections of what size it wants), the sections are sent one by one, and the upload
 * status is asked for at the end.
 * <p>
 * The sections sent so far are kept with VideopaperPreferences.addUploadLogging (keyed by the
 * file's MD5), so an upload of the same file that was broken off goes on after its last section
 * instead of starting over.
 */
public class RecordUploader {

    /** Version of the upload commands ("ResType" of the sections). */
    static final int CMD_VERSION = 1;
    /**
     * Resource types of the two files ("ResType" of createUploadFile). No upload code for them
     * exists in this tree: 3 is the single-video resource type (Resource.RES_TYPE_UNIT), 1 was
     * chosen for the cover.
     */
    static final int TYPE_VIDEO = 3;
    static final int TYPE_COVER = 1;
    /** Leaves AuditMode out of the request, so the server's default applies. */
    static final int SERVER_DEFAULT = -1;
    /** Failure code when no server answer could be read, or a file could not be read. */
    public static final int STATUS_NO_ANSWER = -1;

    private RecordUploader() {
    }

    /**
     * Uploads the video and its cover; blocks until done, so call it off the main thread. The
     * callback hears onStart, then onProgressChanged / onProgressFinish for part 1 (video) and
     * part 2 (cover) of 2, then onStop on success or onStatus with the failure code (the server's
     * result code, or {@link #STATUS_NO_ANSWER}).
     *
     * @param title         name of the upload
     * @param coverPath     the cover image file
     * @param detail        description of the video
     * @param category      the topic the video is published under; empty for none
     * @param filePath      the video file
     * @param original      1 when the uploader declares the video their own work, else 0 (IsOriginal)
     * @param open          1 when everyone may see the video, 0 for the uploader alone (IsOpen)
     * @param maxDuration   the longest a video may be, in ms (the compose screen names it in its message for
     *                      -21); neither checked nor sent here
     * @param cityCode      where the video was published; may be empty
     * @param latitude      null when unknown
     * @param longitude     null when unknown
     */
    public static void upload(String title, String coverPath, String detail, String category,
                              String filePath, int original, int open, long maxDuration,
                              String cityCode, Double latitude, Double longitude,
                              PlaybackCallback callback) {
        callback.onStart();
        Context context = AppContext.getContext();
        // 1 on Wi-Fi, and 2 otherwise or when no application context is available.
        int netType = context != null && DeviceUtils.isWifi(context) ? 1 : 2;

        callback.onProgressChanged(1, 2);
        UploadResult video = uploadFile(new File(filePath), title, netType, TYPE_VIDEO, detail,
                category, original, open, null, cityCode, longitude, latitude);
        // A failed video stops the upload before the cover, so the cover is never sent without its
        // parent id.
        if (video.status != 0) {
            callback.onStatus(video.status);
            return;
        }
        callback.onProgressFinish(1, 2);

        callback.onProgressChanged(2, 2);
        // The video's fileId is passed as parentFileId, which ties the cover to the video.
        UploadResult cover = uploadFile(new File(coverPath), title, netType, TYPE_COVER, detail,
                category, original, open, video.fileId, cityCode, longitude, latitude);
        if (cover.status != 0) {
            callback.onStatus(cover.status);
            return;
        }
        callback.onProgressFinish(2, 2);
        // onStop is only reached after both files finished with status 0.
        callback.onStop();
    }

    /** Outcome of one file: status 0 and the server's file id, or the failure code. */
    static final class UploadResult {
        final int status;
        /**
         * Null when the failure came before the server created an upload.
         */
        final String fileId;

        UploadResult(int status, String fileId) {
            this.status = status;
            this.fileId = fileId;
        }
    }

    private static UploadResult uploadFile(File file, String title, int netType, int type,
                                           String detail, String category, int original, int open,
                                           String parentFileId,
                                           String cityCode, Double longitude, Double latitude) {
        String md5;
        String sha256;
        try {
            // Each digest reads the whole file, so the file is read twice. An unreadable file
            // fails with STATUS_NO_ANSWER before any request is made. The MD5 is also the key of
            // the resume record.
            md5 = digest(file, "MD5");
            sha256 = digest(file, "SHA-256");
        } catch (Exception e) {
            e.printStackTrace();
            return new UploadResult(STATUS_NO_ANSWER, null);
        }

        // A broken-off upload of the same file goes on after its last section.
        SectionBean section = VideopaperPreferences.getInstance().getUploadLogging(md5);
        // A stored record without extra (the file id) counts as absent, and a new upload is
        // created.
        if (section == null || TextUtils.isEmpty(section.extra)) {
            PagedList<SectionBean> created = FileUploadApi.createUploadFile(md5, title, file.length(),
                    netType, CMD_VERSION, type, extension(file), detail, category, open,
                    SERVER_DEFAULT, parentFileId, cityCode, longitude, latitude, original);
            // A null answer, an unsuccessful state or an empty item list all fail. failureCode
            // then maps them to a nonzero code.
            if (created == null || !created.getPageState().isSuccess() || created.items.isEmpty()) {
                return new UploadResult(failureCode(created == null ? null : created.getPageState()), null);
            }
            section = created.items.get(0);
            section.entireMd5 = md5;
            // extra is what the resume check above tests. num 0 means no section was acknowledged
            // yet.
            section.extra = section.fileId;
            section.num = 0;
        }
        String fileId = section.extra;

        // Sections are numbered from 1 and the loop resumes at num + 1; e.g. total 5 with num 2
        // sends sections 3, 4 and 5. With num equal to total, no section is sent and only the
        // status is queried.
        for (int secNo = section.num + 1; secNo <= section.total; secNo++) {
            byte[] data;
            try {
                // The cast to long comes before the multiplication, so large offsets do not
                // overflow int; e.g. section 3 with defLength 1048576 starts at offset 2097152.
                data = readSection(file, (long) (secNo - 1) * section.defLength, section.defLength);
            } catch (IOException e) {
                e.printStackTrace();
                return new UploadResult(STATUS_NO_ANSWER, fileId);
            }
            PagedList sent = FileUploadApi.uploadSection(fileId, secNo, CMD_VERSION, file.getName(),
                    md5, sha256, data, SERVER_DEFAULT, section.extraInfo);
            if (sent == null || !sent.getPageState().isSuccess()) {
                return new UploadResult(failureCode(sent == null ? null : sent.getPageState()), fileId);
            }
            section.num = secNo;
            // Saved only after a section is acknowledged. Until the first one is, nothing is
            // stored, so a failure there creates a new upload on the next call.
            VideopaperPreferences.getInstance().addUploadLogging(section);
        }

        PageResult<Integer> status = FileUploadApi.queryUploadStatus(fileId);
        if (status == null || !status.getPageState().isSuccess()) {
            return new UploadResult(failureCode(status == null ? null : status.getPageState()), fileId);
        }
        // When the status query fails, the record stays with num equal to total. A later call then
        // sends nothing and only queries the status again.
        VideopaperPreferences.getInstance().removeUploadLogging(md5);
        return new UploadResult(0, fileId);
    }

    private static int failureCode(com.dalneno.corelib.api.http.HttpResponse2 state) {
        // UploadResult uses status 0 for success. A failed state carrying result code 0 must
        // therefore become STATUS_NO_ANSWER and not pass as a successful file.
        if (state == null || state.isNetError() || state.getResultCode() == 0) {
            return STATUS_NO_ANSWER;
        }
        return state.getResultCode();
    }

    /** The file's extension in lower case, e.g. "mp4"; "" when it has none. */
    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // e.g. "clip.MP4" gives "mp4", "video" gives "" and "a." gives "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /** Up to length bytes of the file from offset; fewer at the end of the file. */
    private static byte[] readSection(File file, long offset, int length) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            long left = in.length() - offset;
            // The size is clamped to the bytes left and to at least 0; e.g. a 2500-byte file at
            // offset 2048 with length 1024 gives 452 bytes, and an offset past the end gives an
            // empty array.
            int size = (int) Math.max(0, Math.min(length, left));
            byte[] data = new byte[size];
            in.seek(offset);
            in.readFully(data);
            return data;
        } finally {
            // In finally, so the file is closed even when seek or readFully throws.
            in.close();
        }
    }

    /** The digest of the whole file as lower-case hex. */
    private static String digest(File file, String algorithm) throws Exception {
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        InputStream in = new FileInputStream(file);
        try {
            // Reads in 64 KiB blocks, so the whole file is never held in memory.
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff prints each byte as unsigned "00" to "ff", two characters per
            // byte: 32 for MD5 and 64 for SHA-256.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
