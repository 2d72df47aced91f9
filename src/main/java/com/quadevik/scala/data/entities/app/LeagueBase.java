/*
 * Plain mutable holder for a league summary: box id, cover URL, name, id, and a cycle end date
 * kept as an unparsed string. Each field has one getter and one setter, with no validation. Unset
 * ints read as 0 and unset strings as null.
 */
package com.quadevik.scala.data.entities.app;

public class LeagueBase {
    private int mBoxId;
    private String mCoverUrl;
    private String mCycleDateEnd;
    private int mId;
    private String mName;

    public int  getBoxId() { return mBoxId; }
    public String getCoverUrl() { return mCoverUrl; }
    public String getCycleDateEnd() { return mCycleDateEnd; }
    public int  getId() { return mId; }
    public String getName() { return mName; }

    public void setBoxId(int boxId) { mBoxId = boxId; }
    public void setCoverUrl(String coverUrl) { mCoverUrl = coverUrl; }
    public void setCycleDateEnd(String cycleDateEnd) { mCycleDateEnd = cycleDateEnd; }
    public void setId(int id) { mId = id; }
    public void setName(String name) { mName = name; }
}
