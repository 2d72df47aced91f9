/*
 * Pairs two league players into a team and derives a combined padel or tennis rating from their
 * individual ratings. Both participant objects must be set before any rating method runs, since
 * each rating getter dereferences both of them. The two apply methods copy that derived rating
 * into the ranking field, and fall back to 10.0 when neither player has a rating.
 */
package com.quadevik.scala.data.entities.app;

public class Team {

    private LeaguePlayer mParticipant1;
    private LeaguePlayer mParticipant2;

    private int mCycleId;
    private int mId;

    private int mParticipant1Id;
    private int mParticipant2Id;

    /**
     * Written only through setRanking, which both apply methods call.
     */
    protected double mRanking;

    public Team(int teamId) {
        mId = teamId;
    }

    /**
     * Must run after both participants are set; it recomputes the ranking from the current ratings
     * rather than reusing an earlier result.
     */
    public void applyTeamPadelRanking() {
        Double rating = getPadelRatingValue();
        double ranking = rating != null ? rating : 10.0;
        setRanking(ranking);
    }

    public void applyTeamTennisRanking() {
        Double rating = getTennisRatingValue();
        double ranking = rating != null ? rating : 10.0;
        setRanking(ranking);
    }

    public int getCycleId() {
        return mCycleId;
    }

    public int getId() {
        return mId;
    }

    /**
     * Yields "?" instead of null when neither player has a padel rating.
     */
    public String getPadelRating() {
        Double rating = getPadelRatingValue();
        return rating != null ? String.valueOf(rating) : "?";
    }

    /**
     * With both ratings present, the result is their mean rounded to one decimal. For example, 3.0
     * and 4.5 sum to 7.5, times 5 is 37.5, Math.round gives 38, and dividing by 10 yields 3.8.
     * With only one rating present, that rating is returned unchanged; with none, the result is
     * null.
     */
    public Double getPadelRatingValue() {

        if(mParticipant1.getPadelRatingValue()!=null && mParticipant2.getPadelRatingValue()!=null) {
            return Math.round( (mParticipant1.getPadelRatingValue() + mParticipant2.getPadelRatingValue()) * 5.0) / 10.0;
        } else if(mParticipant1.getPadelRatingValue()!=null) {
            return mParticipant1.getPadelRatingValue();
        } else if(mParticipant2.getPadelRatingValue()!=null) {
            return mParticipant2.getPadelRatingValue();
        } else return null;
    }

    public LeaguePlayer getParticipant1() {

        return mParticipant1;
    }

    public int getParticipant1Id() {

        return mParticipant1Id;
    }

    public LeaguePlayer getParticipant2() {

        return mParticipant2;
    }

    public int getParticipant2Id() {

        return mParticipant2Id;
    }

    public double getRanking() {
        return mRanking;
    }

    public String getTennisRating() {
        Double rating = getTennisRatingValue();
        return rating != null ? String.valueOf(rating) : "?";
    }

    /**
     * Uses the same averaging and one-player fallback as the padel value, but with tennis ratings.
     */
    public Double getTennisRatingValue() {

        if(mParticipant1.getTennisRatingValue()!=null && mParticipant2.getTennisRatingValue()!=null) {
            return Math.round( (mParticipant1.getTennisRatingValue() + mParticipant2.getTennisRatingValue()) * 5.0) / 10.0;
        } else if(mParticipant1.getTennisRatingValue()!=null) {
            return mParticipant1.getTennisRatingValue();
        } else if(mParticipant2.getTennisRatingValue()!=null) {
            return mParticipant2.getTennisRatingValue();
        } else return null;
    }

    public void setCycleId(int cycleId) {
        mCycleId = cycleId;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setParticipant1(LeaguePlayer participant) { mParticipant1 = participant; }

    public void setParticipant1Id(int participantId) {
        mParticipant1Id = participantId;
    }

    public void setParticipant2(LeaguePlayer participant) {
        mParticipant2 = participant;
    }

    public void setParticipant2Id(int participantId) {
        mParticipant2Id = participantId;
    }

    public void setRanking(double ranking) {
        mRanking = ranking;
    }
}
