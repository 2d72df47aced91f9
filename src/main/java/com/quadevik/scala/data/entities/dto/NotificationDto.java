/*
 * Holds one notification as read by Gson and converts it into the app's Notification. Conversion
 * copies the fields, parses created_at into milliseconds and converts the sender through
 * UserMapper. For the match type it also picks a more specific type from the title. Fields are
 * public, so they can be set directly as well as through the setters.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;
import com.quadevik.domain.datetime.DateTimeHelper;
import com.quadevik.scala.data.entities.app.Notification;
import com.quadevik.scala.data.mappers.UserMapper;

public class NotificationDto {

    @SerializedName("id") public int mId;
    @SerializedName("object_type") public String mType;
    @SerializedName("object_id") public int mObjectId;
    @SerializedName("sport_id") public int mSportId;
    @SerializedName("title") public String mTitle;
    @SerializedName("body") public String mBody;
    @SerializedName("response") public String mResponse;
    @SerializedName("actionable") public boolean mActionable;
    @SerializedName("from_user") public UserDtoOld mFromUser;
    @SerializedName("created_at") public String mCreatedAt;
    @SerializedName("updated_at") public String mUpdatedAt;

    public Notification convertToNotification() {
        Notification notification = new Notification(mId);

        // Types other than match pass through unchanged. For match, the title, compared ignoring
        // case, picks the type: a type of "MATCH" with the title "game on!" gives
        // "match_accepted". A title matching none of the three keeps "match". mType must be
        // non-null here, and mTitle must be non-null when the type is match, or equalsIgnoreCase
        // throws NullPointerException.
        String mappedType = mType;
        if (mType.equalsIgnoreCase("match")) {
            if (mTitle.equalsIgnoreCase("Upcoming game")) {
                mappedType = "match_upcoming";
            } else if (mTitle.equalsIgnoreCase("New game invite")) {
                mappedType = "match_invite";
            } else if (mTitle.equalsIgnoreCase("Game on!")) {
                mappedType = "match_accepted";
            }
        }
        notification.setType(mappedType);
        notification.setObjectId(mObjectId);
        notification.setSportId(mSportId);
        notification.setTitle(mTitle);
        notification.setBody(mBody);
        notification.setResponse(mResponse);
        notification.setActionable(mActionable);
        notification.setCreatedAt(mCreatedAt);
        // created_at goes to the parser on every call without an emptiness check, whatever its
        // value.
        notification.setCreatedAtMs(DateTimeHelper.parseTimestamp(mCreatedAt, true));
        notification.setUpdatedAt(mUpdatedAt);
        // Without a sender, the Notification's from-user is left unset.
        if (mFromUser != null) {
            notification.setFromUser(UserMapper.Converter.userFromDto(mFromUser));
        }

        return notification;
    }

    public String getBody() {
        return mBody;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public UserDtoOld getFromUser() {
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

    public boolean isActionable() {
        return mActionable;
    }

    public void setActionable(boolean actionable) {
        mActionable = actionable;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public void setFromUser(UserDtoOld fromUser) {
        mFromUser = fromUser;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setObjectId(int objectId) {
        mObjectId = objectId;
    }

    public void setResponse(String response) {
        mResponse = response;
    }

    public void setSportId(int sportId) {
        mSportId = sportId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

}
