package com.fenvenex.shadow.mediation.api;

/**
 * Texts and links of one material, filled by a source's mapper. imageUrls is one URL or a JSON
 * array of URLs; materialType 1 is an image, 2 a video.
 */
public interface MaterialInfo {
    void setTitle(String title);

    void setDescription(String description);

    void setAppName(String appName);

    void setPackageName(String packageName);

    void setIconUrl(String iconUrl);

    void setImageUrls(String imageUrls);

    void setVideoUrl(String videoUrl);

    void setH5Url(String h5Url);

    void setDownloadUrl(String downloadUrl);

    void setMaterialType(int materialType);

    void setRequestId(String requestId);

    String getTitle();

    String getDescription();

    String getAppName();

    String getIconUrl();

    String getImageUrls();

    String getH5Url();

    String getDownloadUrl();

    int getMaterialType();
}
