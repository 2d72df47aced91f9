/*
 * Records the id of a message for a user and a match, either all at once through the
 * three-argument constructor or one field at a time later. There is no primary key, and userId has
 * no public getter or setter, only its realmGet$ and realmSet$ accessors.
 */
package com.quadevik.scala.data.entities.realm;

import io.realm.RealmObject;

public class LastChatMessageRealm extends RealmObject {

    private int userId;
    private int matchId;
    private int messageId;

    public LastChatMessageRealm() {
    }

    /**
     * Sets all three ids; the no-argument constructor leaves each of them at 0.
     */
    public LastChatMessageRealm(int userId, int matchId, int messageId) {
        realmSet$userId(userId);
        realmSet$matchId(matchId);
        realmSet$messageId(messageId);
    }

    public void setMatchId(int matchId) {
        realmSet$matchId(matchId);
    }

    public int getMatchId() {
        return realmGet$matchId();
    }

    public void setMessageId(int messageId) {
        realmSet$messageId(messageId);
    }

    public int getMessageId() {
        return realmGet$messageId();
    }

    public int realmGet$userId() {
        return userId;
    }

    public int realmGet$matchId() {
        return matchId;
    }

    public int realmGet$messageId() {
        return messageId;
    }

    public void realmSet$userId(int userId) {
        this.userId = userId;
    }

    public void realmSet$matchId(int matchId) {
        this.matchId = matchId;
    }

    public void realmSet$messageId(int messageId) {
        this.messageId = messageId;
    }
}
