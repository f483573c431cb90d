/*
 * Flat, mutable data holder for one feed entry, shared by every source the app shows. Nothing here
 * checks or derives a field. Each producer fills its own group, and readers must know which group
 * applies to the item in hand. Only topics and tags start non-null, as empty lists, so parsers can
 * append to them without a null check.
 */
package com.dalneno.corelib.model;

import com.dian91.ad.AdvertSDKManager.AdvertInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a video feed. Placeholder entries with isAd set are replaced by ads before the
 * list is shown. Serializable (through Resource), since items are passed between screens in
 * intent extras. Title, description, cover, coverUrl, resourceType and resourceUrl come from
 * Resource.
 * <p>
 * The same class carries server resources, local media-store videos and buckets, and saved
 * wallpaper configs; each source fills its own fields, so several fields hold similar values
 * under different names.
 */
public class VideoItem extends Resource {
    /**
     * id, resId, resourceId, videoId and vid can each identify an item, depending on which
     * producer built it; compare items by the field that their producer fills.
     */
    public String id;
    public int type;
    public String imageUrl;
    public boolean isAd;
    public String adUrl;

    /* Server resource fields */
    public String resId;
    public String resName;
    public String resDesc;
    public int resStatus;
    public long resSize;
    public int resType;
    public String resourceId;
    public String name;
    public String desc;
    public String thumb;
    public String thumbUrl;
    public String smallIcon;
    public String previewUrl;
    public String secondPreviewUrl;
    public String videoUrl;
    public String downloadUrl;
    public String identifier;
    public String md5;
    public String extra;
    public int extraInt;
    public String extraInfo;
    public int videoTimeLength;
    public long duration;
    public long pageView;
    public long digNum;
    public int commentNum;
    public long commentCount;
    public long viewCount;
    public long favorCount;
    public long praiseCount;
    public String hotNumber;
    public boolean isMusic;
    public int isOriginal;
    public int topicFlag;
    public int itemType;
    public int privacyType;
    public int hideFlag;
    public boolean isViewed;
    public String pathKey;
    public String cid;
    public String cacheKey;
    public String subId;
    public String source;
    /**
     * Initialised here, so a freshly built item never has a null list; a producer that assigns
     * null replaces that guarantee.
     */
    public List<Topic> topics = new ArrayList<Topic>();
    public List<ItemInfo> tags = new ArrayList<ItemInfo>();

    /* Author fields */
    public long uid;
    public long userId;
    /** The author's user id: the one the parsers fill and author taps read (uid and userId stay unset). */
    public long pandaUid;
    public String userName;
    public String nickName;
    public String userIcon;
    public String userFaceUrl;
    public String userAvatar;
    public String faceIcon;
    public int sex;
    public String author;
    public String summary;

    /* Ad fields */
    public int adType;
    public int adFlag;
    public String advertiser;
    public String link;
    public String linkUrl;
    /** Not serialized: the ad SDK's record is not Serializable. */
    public transient AdvertInfo adInfo;

    /* Subscription-style fields */
    public String videoId;
    public long videoLength;
    public String videoThumb;
    public String videoMd5;
    public String videoPath;

    /* Local media fields */
    public String path;
    public String localPath;
    public String filePath;
    public String previewPath;
    public long size;
    public long fileSize;
    public long bitrate;
    public int width;
    public int height;
    public boolean hasAudio;
    public String mimeType;
    public String thumbnailUri;
    /**
     * These bucket fields describe a media-store folder when the item stands for a whole bucket
     * rather than a single video.
     */
    public long albumId;
    public long bucketId;
    public String bucketName;
    public String bucketThumbnail;
    public int bucketVideoCount;

    /* Saved wallpaper config fields */
    public String vid;
    public String thumbUri;
    public String wallpaperUri;
    public String previewUri;
    public String downloadUri;
    public int time;
    public String tomlId;
    public String groupId;
}
