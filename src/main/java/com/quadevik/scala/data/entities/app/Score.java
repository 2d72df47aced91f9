/*
 * Holds one set's score within a result: the set number, the score, the owning result id and its
 * own id; fields not set stay 0.
 */
package com.quadevik.scala.data.entities.app;

public class Score {

    private int mId;
    private int mScore;
    private int mSet;
    private int mResultId;

    public Score() {

    }

    /**
     * Score stays 0 until setScore runs.
     */
    public Score(int set) {
        this.mSet = set;
    }

    public Score(int set, int score) {
        this.mSet = set;
        this.mScore = score;
    }

    public int getId() {
        return mId;
    }

    public int getResultId() {
        return mResultId;
    }

    public int getScore() {
        return mScore;
    }

    public int getSet() {
        return mSet;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setResultId(int resultId) {
        this.mResultId = resultId;
    }

    public void setScore(int score) {
        this.mScore = score;
    }

    public void setSet(int set) {
        this.mSet = set;
    }
}
