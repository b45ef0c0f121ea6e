/*
 * Holds the metadata of one video as a Parcelable, mostly through plain getters and setters.
 * writeToParcel and the private Parcel constructor must handle fields in the same order. Only some
 * fields travel through a parcel, and the rest come back at their initial values. getCoverImage
 * picks the first non-empty of three image fields, and isErrorCode classifies numeric states.
 */
package com.aldevo.bdvsdk.repackage;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VideoInfo3 implements Parcelable {

    private static final String TAG = VideoInfo3.class.getSimpleName();
    protected String title;
    protected int sortOrder = -1;
    protected String url;
    protected String horizontalImage;
    protected String verticalImage;
    protected String horizontalCover;
    /**
     * Backing field of getVerticalImage and setVerticalImage. It is separate from verticalImage,
     * which getCoverImage and toString read and which only a parcel fills.
     */
    protected String verticalImageUrl;
    protected String update;
    protected String duration;
    protected float rating;
    protected String secondaryTitle;
    public int playFilter;
    protected String nsClick = "";
    private String portraitCover;
    private int playFlag;
    private int order;
    private int index;
    private String publishTime;
    protected String cover;
    protected String thumb;
    /**
     * Required by Parcelable. It rebuilds instances through the private Parcel constructor and
     * sizes arrays on request.
     */
    public static final Parcelable.Creator<VideoInfo3> CREATOR = new Parcelable.Creator<VideoInfo3>() {

        @Override
        public VideoInfo3 createFromParcel(Parcel source) {
            return new VideoInfo3(source);
        }

        @Override
        public VideoInfo3[] newArray(int size) {
            return new VideoInfo3[size];
        }

    };

    private AdvertItem adInfo;
    protected int category;
    private int coverWidth;
    protected int subCategory;
    private String extraTitle = "";
    private String extraCover = "";
    private int extraCount;
    protected String extraText = "";
    private String extraTag;
    /**
     * Restored from the parcel's playable byte. isPlayable and setPlayable use playableFlag
     * instead.
     */
    private Boolean playable = false;
    protected String vodTag = "";
    private VideoInfo3[] relatedVideos;
    private int counter = 0;
    protected String id = new String("");
    protected String description = "";
    protected int filterCode = 0;
    protected int hotness = 0;
    protected int mode = 0;
    protected String nsExtra = "";
    protected String sourceName;
    protected String extraName = "";
    protected String extraLabel = "";
    protected String extraImage = null;
    private String extraInfo;
    protected int extraType = -1;
    protected String nsSource = "";
    protected String nsType = "";
    private String videoCode = "";
    private String tag;
    protected String shareText = "";
    protected int playCount = 0;
    protected String nsRef = "";
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareImage = "";
    private String shareExtra = "";
    private int status = 0;

    public String displayName = "";
    public String displayIcon = "";
    private boolean live = false;
    private int height;
    private boolean visible = true;
    private boolean playableFlag;
    private int source;
    protected String coverUrl;
    private boolean favorite = false;
    private int likeCount;

    public String getPortraitCover() {

        return portraitCover;
    }

    public int getCoverWidth() {

        return coverWidth;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLive() {

        return live;
    }

    public String getTitle() {

        return title;
    }

    public String getUrl() {

        return url;
    }

    /**
     * Returns the first non-empty of cover, horizontalImage and verticalImage, else an empty
     * string, so it never returns null. Example: with cover empty and horizontalImage set, it
     * returns horizontalImage even if verticalImage is also set.
     */
    public String getCoverImage() {
        if (!TextUtils.isEmpty(cover)) {
            return cover;
        }
        if (!TextUtils.isEmpty(horizontalImage)) {
            return horizontalImage;
        }
        if (!TextUtils.isEmpty(verticalImage)) {
            return verticalImage;
        }
        return "";
    }

    public String getHorizontalImage() {

        return horizontalImage;
    }

    public String getVerticalImage() {

        return verticalImageUrl;
    }

    public String getDuration() {

        return duration;
    }

    public float getRating() {

        return rating;
    }

    public String getSecondaryTitle() {

        return secondaryTitle;
    }

    public int getPlayFilter() {

        return playFilter;
    }

    public int getPlayFlag() {
        return playFlag;
    }

    public int getIndex() {
        return index;
    }

    public int getPlayCount() {

        return playCount;
    }


    public String getNsClick() {

        return nsClick;
    }

    public int getStatus() {
        return status;
    }

    public AdvertItem getAdInfo() {

        return adInfo;
    }

    public int getSource() {

        return source;
    }

    public int getOrder() {
        return order;
    }

    public String getPublishTime() {

        return publishTime;
    }

    public String getTag() {

        return tag;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isVisible() {

        return visible;
    }

    /**
     * The playfilter label prints filterCode, not the playFilter field.
     */
    @Override
    public String toString() {

        return "id=" + id + ", title=" + title
                + ", url=" + url + ", imgHUrl=" + horizontalImage
                + ", imgVUrl=" + verticalImage
                + ", update=" + update
                + ", duration=" + duration + ", rating="
                + rating + ", playfilter=" + filterCode
                + ", mNsclickV=" + nsClick;
    }

    /**
     * 0 means no file descriptors or other special objects are written.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * The order here must match the private constructor field by field; a change made on one side
     * only shifts every later read. Among the fields not written are source, width, height,
     * secondaryTitle, coverUrl, playableFlag, favorite, likeCount and adInfo, and these come back
     * at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(title);
        dest.writeInt(sortOrder);
        dest.writeString(url);
        dest.writeString(horizontalImage);
        dest.writeString(verticalImage);
        dest.writeString(horizontalCover);
        dest.writeString(verticalImageUrl);
        dest.writeString(update);
        dest.writeString(duration);
        dest.writeFloat(rating);
        dest.writeString(id);
        dest.writeInt(filterCode);
        dest.writeInt(mode);
        dest.writeString(sourceName);
        dest.writeString(extraImage);
        dest.writeInt(extraType);
        dest.writeString(nsSource);
        dest.writeString(nsType);
        dest.writeInt(hotness);
        dest.writeString(nsRef);
        dest.writeString(nsClick);
        dest.writeString(nsExtra);
        dest.writeInt(category);
        dest.writeInt(subCategory);
        dest.writeString(videoCode);
        dest.writeString(cover);
        dest.writeString(thumb);
        dest.writeString(publishTime);
        dest.writeString(vodTag);
        dest.writeString(extraText);
        dest.writeString(extraTag);
        dest.writeString(extraTitle);
        dest.writeString(extraCover);
        dest.writeInt(extraCount);
        // The boxed Boolean is unboxed and written as one byte, 1 or 0.
        dest.writeByte((byte) (playable ? 1 : 0));
        dest.writeString(extraInfo);
        // A null array is written as length -1 and read back as null.
        dest.writeParcelableArray(relatedVideos, flags);
    }

    /**
     * Changed only by setWidth, which ignores negative values.
     */
    private int width;

    public VideoInfo3() {

    }

    public void setTitle(String title) {

        this.title = title;
    }

    public void setUrl(String url) {

        this.url = url;
    }

    public void setHorizontalImage(String horizontalImage) {

        this.horizontalImage = horizontalImage;
    }

    /**
     * Writes verticalImageUrl, so getVerticalImage sees the value but getCoverImage does not.
     */
    public void setVerticalImage(String verticalImage) {

        this.verticalImageUrl = verticalImage;
    }

    public void setDuration(String duration) {

        this.duration = duration;
    }

    public void setSecondaryTitle(String secondaryTitle) {

        this.secondaryTitle = secondaryTitle;
    }

    public void setNsClick(String nsClick) {

        this.nsClick = nsClick;
    }

    public void setNsExtra(String nsExtra) {

        this.nsExtra = nsExtra;
    }

    public void setPublishTime(String publishTime) {

        this.publishTime = publishTime;
    }

    public void setTag(String tag) {

        this.tag = tag;
    }

    public void setExtraInfo(String extraInfo) {

        this.extraInfo = extraInfo;
    }

    public void setCoverUrl(String coverUrl) {

        this.coverUrl = coverUrl;
    }

    public void setPlayFlag(int playFlag) {
        this.playFlag = playFlag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSource(int source) {

        this.source = source;
    }

    public void setWidth(int width) {
        // Negative widths are dropped and the previous value stays. For example, setWidth(-5)
        // after setWidth(320) keeps 320.
        if (width >= 0) {
            this.width = width;
        }
    }

    public void setAdInfo(AdvertItem adInfo) {

        this.adInfo = adInfo;
    }

    public boolean isPlayable() {

        return playableFlag;
    }

    public void setVisible(boolean visible) {

        this.visible = visible;
    }

    public void setPlayable(boolean playable) {

        playableFlag = playable;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Reads in exactly the writeToParcel order. Field initializers run first, so fields that are
     * not written keep them; for example, visible stays true.
     */
    private VideoInfo3(Parcel source) {

        title = source.readString();
        sortOrder = source.readInt();
        url = source.readString();
        horizontalImage = source.readString();
        verticalImage = source.readString();
        horizontalCover = source.readString();
        verticalImageUrl = source.readString();
        update = source.readString();
        duration = source.readString();
        rating = source.readFloat();
        id = source.readString();
        filterCode = source.readInt();
        mode = source.readInt();
        sourceName = source.readString();
        extraImage = source.readString();
        extraType = source.readInt();
        nsSource = source.readString();
        nsType = source.readString();
        hotness = source.readInt();
        nsRef = source.readString();
        nsClick = source.readString();
        nsExtra = source.readString();
        category = source.readInt();
        subCategory = source.readInt();
        videoCode = source.readString();
        cover = source.readString();
        thumb = source.readString();
        publishTime = source.readString();
        vodTag = source.readString();
        extraText = source.readString();
        extraTag = source.readString();
        extraTitle = source.readString();
        extraCover = source.readString();
        extraCount = source.readInt();
        playable = source.readByte() != 0;
        extraInfo = source.readString();
        // Related videos are kept only when at least two arrive, and only the first two are kept;
        // an array of one leaves relatedVideos null. Each element must be a VideoInfo3 or the cast
        // fails.
        Parcelable temp[] = source.readParcelableArray(VideoInfo3.class.getClassLoader());
        if (temp != null && temp.length >= 2) {
            relatedVideos = new VideoInfo3[2];
            relatedVideos[0] = (VideoInfo3) temp[0];
            relatedVideos[1] = (VideoInfo3) temp[1];
        }
    }

    /**
     * True only for 501 through 504. Any other value, including 500 and 505, gives false.
     */
    public static boolean isErrorCode(int state) {
        switch (state) {
            case 501:
            case 502:
            case 503:
            case 504:
                return true;
        }
        return false;
    }

}
