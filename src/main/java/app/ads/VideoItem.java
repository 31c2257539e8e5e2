package app.ads;

/**
 * Plain row data. videoCount is displayed as-is, so it must already be readable text.
 */
public class VideoItem {
	public String bucketId;
	public String name;
	public String videoCount;
}
