/*
 * Holds one video's list index, id, start offset in seconds and optional thumbnail URL, and builds
 * watch and thumbnail links from the id.
 */
package com.belvaro.app.video;

public class YoutubeVideo {
    private int index;
    private String videoId;
    private int startSeconds;
    private String thumbnailUrl;

    public YoutubeVideo(int index, String videoId, String thumbnailUrl, int startSeconds) {
        this.index = index;
        this.videoId = videoId;
        this.startSeconds = startSeconds;
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Leaves the start offset at 0, so playback starts at the beginning.
     */
    public YoutubeVideo(int index, String videoId, String thumbnailUrl) {
        this(index, videoId, thumbnailUrl, 0);
    }

    public int getIndex() {
        return index;
    }

    public String getWatchUrl() {
        return "http://youtu.be/" + videoId + "?t=" + startSeconds;
    }

    public String getThumbnailUrl() {
        // A null thumbnail falls back to the high-quality image path built from the video id.
        return thumbnailUrl == null ? (String.format("http://img.youtube.com/vi/%s/hqdefault.jpg", videoId)) : thumbnailUrl;
    }
}
