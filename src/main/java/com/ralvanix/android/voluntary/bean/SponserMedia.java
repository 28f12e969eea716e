package com.ralvanix.android.voluntary.bean;

/**
 * The sponsor's welcome media: its type ("text", "image" or "video"), its data (the text, or the
 * image or video URL) and, for video, a thumbnail URL.
 */
public class SponserMedia
{
	private String mediaType;
	private String mediaData;
	private String thumbnailURl;
	public String getMediaType() {
		return mediaType;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	public String getMediaData() {
		return mediaData;
	}
	public void setMediaData(String mediaData) {
		this.mediaData = mediaData;
	}
	public String getThumbnailURl() {
		return thumbnailURl;
	}
	public void setThumbnailURl(String thumbnailURl) {
		this.thumbnailURl = thumbnailURl;
	}
}
