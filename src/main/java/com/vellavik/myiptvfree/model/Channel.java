/*
 * Holds one playlist entry as parsed from the M3U text, with its guide attached later when the
 * XMLTV guide names its tvg-id. Every string field starts as empty or "No Logo", so grouping,
 * search and the guide lookup can call string methods without null checks.
 */
package com.vellavik.myiptvfree.model;

/**
 * One playlist entry. The logo is "No Logo" when the playlist gives none.
 */
public class Channel {
    /**
     * The parser only ever sets non-null values here, so these defaults stay the only fallbacks.
     */
    private String name = "";
    private String url = "";
    /**
     * Matched by onDetailsLoaded to show the built-in icon instead of loading a remote image.
     */
    private String logo = "No Logo";
    private String id = "";
    private String group = "";
    /**
     * Stays null when no guide was given or the guide has no programmes for this channel.
     */
    private EpgProgram epg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The stream address, as the search results name it.
     */
    public String getSource() {
        // Returns the same value as getUrl; there is no separate source field.
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public EpgProgram getEpg() {
        return epg;
    }

    public void setEpg(EpgProgram epg) {
        this.epg = epg;
    }
}
