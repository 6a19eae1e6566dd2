/*
 * A mutable record of one audio entry with plain getters and setters. Every field, even the
 * numbers and the flag, is kept as a String.
 */
package com.fenvolin.common.model;

/** A ringtone found on the device (MediaStore audio row). */
public class RingEneity {
    /**
     * id and albumId are text, so comparisons between them are string comparisons, in which "10"
     * sorts before "9".
     */
    private String id;
    private String displayName;
    private String album;
    private String albumId;
    private String artist;
    private String data;
    /**
     * Kept as text, so a caller that sorts or adds up durations must parse it first, and it may be
     * null.
     */
    private String duration;
    private String type;
    private String title;
    /**
     * A flag held as text, not a boolean. Which values mean true is up to the code that fills and
     * reads it, and a new object holds null.
     */
    private String isInnerRing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsInnerRing() {
        return isInnerRing;
    }

    public void setIsInnerRing(String isInnerRing) {
        this.isInnerRing = isInnerRing;
    }
}
