package app.ads;

/**
 * Plain row data. duration is displayed as-is, so it must already be readable text.
 */
public class VideoItem {
	public String videoId;
	public String name;
	public String duration;
}
