package app.ads.model;

import java.io.Serializable;

/**
 * One video of a list, as VideoLoader reads it. It travels in the player's "list" extra.
 */
public class PlaylistItem implements Serializable {
    public String name, path, duration, size, date;
}
