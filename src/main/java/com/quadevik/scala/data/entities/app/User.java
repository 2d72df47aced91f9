/*
 * A user that also holds a list of connected users, and can be built empty, from an id, or as a
 * copy of another user. The copy constructor duplicates the profile fields and sports, but the
 * copy starts with no connections.
 */
package com.quadevik.scala.data.entities.app;

import com.quadevik.domain.entities.Gender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

    public class User extends ScalaUser implements Serializable {

        private List<ScalaUser> mConnections;

    public User() {
        mConnections = new ArrayList<ScalaUser>();
    }

    //region Getters and Setters

    public void addConnection(ScalaUser user) {

        // The list can be null after setConnections(null), so it is recreated on demand before
        // adding.
        if(mConnections==null) mConnections = new ArrayList<>();

        mConnections.add(user);
    }

    public void clearConnections() {

        if(mConnections != null)
            mConnections.clear();
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers affect this user; it
     * may be null.
     */
    public List<ScalaUser> getConnections() {
        return mConnections;
    }

    public void setConnections(List<ScalaUser> connections) {
        mConnections = connections;
    }

    //endregion

    public User(int id) {
        super(id);
        mConnections = new ArrayList<ScalaUser>();
    }

    public User(User user) {

        super();

        mId = user.getId();
        if(user.getFirstName()!=null) mFirstName = new String(user.getFirstName());
        if(user.getLastName()!=null) mLastName = new String(user.getLastName());
        if(user.getEmail()!=null) mEmail = new String(user.getEmail());
        if(user.getAvatarUrl()!=null) mAvatarUrl = new String(user.getAvatarUrl());
        if(user.getAvatarUrlThumb()!=null) mAvatarUrlThumb = new String(user.getAvatarUrlThumb());
        if(user.getBirthDate()!=null) mBirthDate = new String(user.getBirthDate());
        // Looks up the gender by ordinal in the same enum, so the copy gets the identical
        // constant.
        if(user.getGender()!=null) mGender = Gender.values()[user.getGender().ordinal()];
        if(user.getBio()!=null) mBio = new String(user.getBio());
        if(user.getCityName()!=null) mCityName = new String(user.getCityName());
        if(user.getClubName()!=null) mClubName = new String(user.getClubName());
        if(user.getCompanyName()!=null) mCompanyName = new String(user.getCompanyName());
        if(user.getPlayingStyle()!=null) mPlayingStyle = new String(user.getPlayingStyle());

        mSports = new ArrayList<>();
        // Each sport is copied through Sport's copy constructor; the source's sport list must not
        // be null.
        for(Sport sport:user.mSports) {
            mSports.add(new Sport(sport));
        }

        mConnections = new ArrayList<ScalaUser>();
    }
}
