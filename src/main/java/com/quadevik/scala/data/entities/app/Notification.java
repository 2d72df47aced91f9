/*
 * Holds one notification record: an id, a type string, the sending NUser, ids of the related
 * object and sport, title and body text, an actionable flag with a response, and creation and
 * update times. Fields are public and are also reachable through getters and setters. Equality and
 * hashing use only the id and the type. Two records that share those two values count as the same
 * entry in sets and maps, even when their text differs.
 */
package com.quadevik.scala.data.entities.app;

import com.quadevik.scala.data.entities.app_new.NUser;

import java.util.Objects;

public class Notification {

    /**
     * String values meant for mType; nothing in this class limits mType to this list.
     */
    public static final String TYPE_USER = "user";
    public static final String TYPE_MATCH = "match";
    public static final String TYPE_RESULT = "result";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_CHAT_MESSAGE = "chat_message";
    public static final String TYPE_MATCH_INVITE = "match_invite";
    public static final String TYPE_MATCH_ACCEPTED = "match_accepted";
    public static final String TYPE_MATCH_UPCOMING = "match_upcoming";
    public static final String TYPE_TEXT = "text";

    public int mId;
    public String mType;
    public NUser mFromUser;
    public int mObjectId;
    public int mSportId;
    public String mTitle;
    public String mBody;
    public boolean mActionable;
    public String mResponse;
    public String mCreatedAt;
    /**
     * Creation time is kept both as text and as milliseconds; nothing here derives one from the
     * other, so setting one leaves the other unchanged.
     */
    public long mCreatedAtMs;
    public String mUpdatedAt;

    public Notification() {

    }

    /**
     * Sets only the id; type stays null, so two Notification(5) objects are equal until one gets a
     * type.
     */
    public Notification(int id) {
        mId = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Exact class match: a subclass instance never equals a plain Notification, even with the
        // same id and type.
        if (Notification.class != obj.getClass()) {
            return false;
        }
        Notification user = (Notification) obj;

        // Identity is id plus type, with Objects.equals letting two null types match; title, body
        // and times are ignored.
        if (user.getId() != mId) return false;
        if (!Objects.equals(user.getType(), mType)) return false;

        return true;
    }

    public String getBody() {
        return mBody;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public long getCreatedAtMs() {
        return mCreatedAtMs;
    }

    public NUser getFromUser() {
        return mFromUser;
    }

    public int getId() {
        return mId;
    }

    public int getObjectId() {
        return mObjectId;
    }

    public String getResponse() {
        return mResponse;
    }

    public int getSportId() {
        return mSportId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, keeping equal objects in one bucket;
        // changing id or type after putting an object in a HashSet leaves it filed under its old
        // hash.
        return Objects.hash(mId, mType);
    }

    public boolean isActionable() {
        return mActionable;
    }

    public void setActionable(boolean actionable) {
        this.mActionable = actionable;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setCreatedAt(String createdAt) {
        this.mCreatedAt = createdAt;
    }

    public void setCreatedAtMs(long createdAtMs) {
        this.mCreatedAtMs = createdAtMs;
    }

    public void setFromUser(NUser fromUser) {
        this.mFromUser = fromUser;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setObjectId(int objectId) {
        this.mObjectId = objectId;
    }

    public void setResponse(String response) {
        this.mResponse = response;
    }

    public void setSportId(int sportId) {
        this.mSportId = sportId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.mUpdatedAt = updatedAt;
    }


    @Override
    public String toString() {
        return "Notification{" +
                "mId=" + mId +
                ", mType='" + mType + '\'' +
                ", mFromUser=" + mFromUser +
                ", mObjectId=" + mObjectId +
                ", mSportId=" + mSportId +
                ", mTitle='" + mTitle + '\'' +
                ", mBody='" + mBody + '\'' +
                ", mActionable=" + mActionable +
                ", mResponse='" + mResponse + '\'' +
                ", mCreatedAt='" + mCreatedAt + '\'' +
                ", mCreatedAtMs=" + mCreatedAtMs +
                ", mUpdatedAt='" + mUpdatedAt + '\'' +
                '}';
    }
}
