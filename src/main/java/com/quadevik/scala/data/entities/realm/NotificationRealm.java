/*
 * Stores a notification for a given user and maps it back to the app's Notification object. The
 * Notification-based constructor copies each field in and nests the sender as a
 * NotificationUserRealm tagged with the notification id. convert() runs the other way and turns
 * the nested sender into an app user through UserMapper.Converter. Every getter and setter
 * delegates to the matching realmGet$ or realmSet$ accessor, which reads or writes the public
 * field directly. The round trip is not symmetric, because convert() never writes userId or
 * fromUserId to the Notification.
 */
package com.quadevik.scala.data.entities.realm;

import com.quadevik.scala.data.entities.app.Notification;
import com.quadevik.scala.data.mappers.UserMapper;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NotificationRealm extends RealmObject {

    /**
     * Primary key copied from the notification's own id, so it must be unique among stored
     * notifications whatever their userId.
     */
    @PrimaryKey
    public int id;
    /**
     * Owning user, supplied by the caller rather than read from the Notification.
     */
    public int userId;
    public String type;
    public int objectId;
    /**
     * Sender's id, kept beside the nested fromUser; it stays 0 when the notification has no
     * sender.
     */
    public int fromUserId;
    public int sportId;
    public String title;
    public String body;
    public boolean actionable;
    public String response;
    public String createdAt;
    public String updatedAt;
    /**
     * Nested sender details; null when the source notification had no sender.
     */
    public NotificationUserRealm fromUser;


    public NotificationRealm() {
    }

    /**
     * Builds a row holding only the key and the owner; every other field keeps its default of 0,
     * false or null.
     */
    public NotificationRealm(int id, int userId) {
        realmSet$id(id);
        realmSet$userId(userId);
    }

    /**
     * Copies a Notification field by field under the given owner; userId is the only value not
     * taken from data.
     */
    public NotificationRealm(int userId, Notification data) {
        realmSet$id(data.getId());
        realmSet$userId(userId);
        realmSet$type(data.getType());
        realmSet$objectId(data.getObjectId());
        // A null sender is allowed: both guards skip their work, so fromUserId stays 0 and
        // fromUser stays null.
        if (data.getFromUser() != null) {
            realmSet$fromUserId(data.getFromUser().getId());
        }
        realmSet$sportId(data.getSportId());
        realmSet$title(data.getTitle());
        realmSet$body(data.getBody());
        realmSet$actionable(data.isActionable());
        realmSet$response(data.getResponse());
        realmSet$createdAt(data.getCreatedAt());
        realmSet$updatedAt(data.getUpdatedAt());
        if (data.getFromUser() != null) {
            // The nested sender gets this notification's id as its notificationId, which links the
            // two rows by value as well as by reference.
            realmSet$fromUser(new NotificationUserRealm(data.getFromUser(), data.getId()));
        }
    }

    public boolean isActionable() {
        return realmGet$actionable();
    }

    public void setActionable(boolean actionable) {
        realmSet$actionable(actionable);
    }

    public void setBody(String body) {
        realmSet$body(body);
    }

    public String getBody() {
        return realmGet$body();
    }

    public void setResponse(String response) {
        realmSet$response(response);
    }

    public String getResponse() {
        return realmGet$response();
    }

    public void setSportId(int sportId) {
        realmSet$sportId(sportId);
    }

    public int getSportId() {
        return realmGet$sportId();
    }

    public void setObjectId(int objectId) {
        realmSet$objectId(objectId);
    }

    public int getObjectId() {
        return realmGet$objectId();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setFromUserId(int fromUserId) {
        realmSet$fromUserId(fromUserId);
    }

    public int getFromUserId() {
        return realmGet$fromUserId();
    }

    public int getId() {
        return realmGet$id();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    public String getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setUpdatedAt(String updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    public String getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public int getUserId() {
        return realmGet$userId();
    }

    public void setUserId(int userId) {
        realmSet$userId(userId);
    }

    public String realmGet$type() {
        return type;
    }

    public int realmGet$objectId() {
        return objectId;
    }

    public int realmGet$fromUserId() {
        return fromUserId;
    }

    public int realmGet$sportId() {
        return sportId;
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$body() {
        return body;
    }

    public boolean realmGet$actionable() {
        return actionable;
    }

    public String realmGet$response() {
        return response;
    }

    public String realmGet$createdAt() {
        return createdAt;
    }

    public String realmGet$updatedAt() {
        return updatedAt;
    }

    public int realmGet$userId() {
        return userId;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public void realmSet$objectId(int objectId) {
        this.objectId = objectId;
    }

    public void realmSet$fromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void realmSet$sportId(int sportId) {
        this.sportId = sportId;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$body(String body) {
        this.body = body;
    }

    public void realmSet$actionable(boolean actionable) {
        this.actionable = actionable;
    }

    public void realmSet$response(String response) {
        this.response = response;
    }

    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void realmSet$updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void realmSet$userId(int userId) {
        this.userId = userId;
    }

    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public NotificationUserRealm realmGet$fromUser() {
        return fromUser;
    }

    public void realmSet$fromUser(NotificationUserRealm fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * Rebuilds an app Notification from the stored fields; userId and fromUserId are not written,
     * and a sender appears only if fromUser was stored.
     */
    public Notification convert() {
        Notification notification = new Notification();
        notification.setId(realmGet$id());
        notification.setType(realmGet$type());
        notification.setObjectId(realmGet$objectId());
        notification.setSportId(realmGet$sportId());
        notification.setTitle(realmGet$title());
        notification.setBody(realmGet$body());
        notification.setActionable(realmGet$actionable());
        notification.setResponse(realmGet$response());
        notification.setCreatedAt(realmGet$createdAt());
        notification.setUpdatedAt(realmGet$updatedAt());

        // Skips the mapper when no sender was stored, leaving the Notification's sender unset.
        if (realmGet$fromUser() != null) {
            notification.setFromUser(UserMapper.Converter.userFromRealm(realmGet$fromUser()));
        }

        return notification;
    }
}
