/*
 * Stores one sync-timestamp record per user and data type, keyed by a string id built from both
 * numbers. The two-argument constructor and setId(int, int) both build that id as userId, an
 * underscore, then typeId, so user 42 with type 3 gets "42_3". Every public getter and setter goes
 * through the matching realmGet$ or realmSet$ accessor, which reads or writes the field directly.
 * The last update is held twice, as a string and as milliseconds, and nothing here keeps the two
 * in step.
 */
package com.quadevik.scala.data.entities.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DataSyncTime extends RealmObject {

    /**
     * Primary key, so it must be unique among stored records; because it is built from userId and
     * typeId, there is one record for each user and type pair.
     */
    @PrimaryKey
    private String id;
    private int typeId;
    private int userId;
    private String type;
    private String lastUpdateTime;
    /**
     * Millisecond form of the last update; it is 0 until set and is not derived from
     * lastUpdateTime.
     */
    private long lastUpdateTimeMs;
    private String createdAt;
    private String updatedAt;

    public DataSyncTime() {
    }

    public DataSyncTime(int typeId, int userId) {
        // userId comes first in the id even though typeId is the first parameter: typeId 3 and
        // userId 42 give "42_3".
        realmSet$id(String.valueOf(userId) + "_" + String.valueOf(typeId));
        realmSet$typeId(typeId);
        realmSet$userId(userId);
    }

    /**
     * Rebuilds only the id from the arguments; the typeId and userId fields keep their old values,
     * so the numbers passed must match the stored ones or the key and fields will disagree.
     */
    public void setId(int typeId, int userId) {
        realmSet$id(String.valueOf(userId) + "_" + String.valueOf(typeId));
    }

    public String getId() {
        return realmGet$id();
    }

    public int getTypeId() {
        return realmGet$typeId();
    }

    public int getUserId() {
        return realmGet$userId();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        realmSet$lastUpdateTime(lastUpdateTime);
    }

    public String getLastUpdateTime() {
        return realmGet$lastUpdateTime();
    }

    public void setLastUpdateTimeMs(long lastUpdateTimeMs) {
        realmSet$lastUpdateTimeMs(lastUpdateTimeMs);
    }

    public long getLastUpdateTimeMs() {
        return realmGet$lastUpdateTimeMs();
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

    /**
     * Changes only the typeId field; the id string is not rebuilt, so setId(int, int) must also be
     * called to keep the key matching.
     */
    public void setTypeId(int typeId) {
        realmSet$typeId(typeId);
    }

    /**
     * Like setTypeId, this leaves the id unchanged.
     */
    public void setUserId(int userId) {
        realmSet$userId(userId);
    }

    public String realmGet$id() {
        return id;
    }

    public int realmGet$typeId() {
        return typeId;
    }

    public int realmGet$userId() {
        return userId;
    }

    public String realmGet$type() {
        return type;
    }

    public String realmGet$lastUpdateTime() {
        return lastUpdateTime;
    }

    public long realmGet$lastUpdateTimeMs() {
        return lastUpdateTimeMs;
    }

    public String realmGet$createdAt() {
        return createdAt;
    }

    public String realmGet$updatedAt() {
        return updatedAt;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$typeId(int typeId) {
        this.typeId = typeId;
    }

    public void realmSet$userId(int userId) {
        this.userId = userId;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public void realmSet$lastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void realmSet$lastUpdateTimeMs(long lastUpdateTimeMs) {
        this.lastUpdateTimeMs = lastUpdateTimeMs;
    }

    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void realmSet$updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
