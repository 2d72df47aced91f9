/*
 * Extends the older user DTO with a league pivot record and turns both into the app-level
 * LeaguePlayer. convertToLeaguePlayer copies the inherited profile fields, flattens the nested
 * asset, city, club and company objects into ids and names, converts each sport and the pivot, and
 * marks the player as current by comparing ids.
 */
package com.quadevik.scala.data.entities.dto;

import com.google.gson.annotations.SerializedName;
import com.quadevik.data.dto.places.CityDto;
import com.quadevik.data.dto.places.ClubDto;
import com.quadevik.scala.data.entities.app.LeaguePlayer;

import java.util.List;

public class LeaguePlayerDto extends UserDtoOld {

    /**
     * Separate from the flag convertToLeaguePlayer sets: conversion computes current-user status
     * from the id it is given and never reads this field.
     */
    private boolean mIsCurrentUser;

    @SerializedName("pivot")
    private LeaguePlayerPivotDto mPivot;

    public LeaguePlayer convertToLeaguePlayer(int userId) {
        LeaguePlayer leaguePlayer = new LeaguePlayer();
        leaguePlayer.setId(mId);
        leaguePlayer.setFirstName(mFirstName);
        leaguePlayer.setLastName(mLastName);
        leaguePlayer.setEmail(mEmail);
        leaguePlayer.setBio(mBio);
        leaguePlayer.setBirthDate(mBirthDate);
        leaguePlayer.setGender(mGender);

        // Each nested object is optional; when it is null the matching LeaguePlayer fields are not
        // set and keep their defaults.
        AssetDto asset = mAsset;
        if (asset != null) {
            leaguePlayer.setAvatarUrl(asset.getUrl());
            leaguePlayer.setAvatarUrlThumb(mAsset.getUrlThumb());
        }

        CityDto city = mCity;
        if (city != null) {
            leaguePlayer.setCityId(city.getId());
            leaguePlayer.setCityName(mCity.getName());
        }

        ClubDto club = mClub;
        if (club != null) {
            leaguePlayer.setClubId(club.getId());
            leaguePlayer.setClubName(mClub.getName());
        }

        CompanyDto company = mCompany;
        if (company != null) {
            leaguePlayer.setCompanyId(company.getId());
            leaguePlayer.setCompanyName(mCompany.getName());
        }

        leaguePlayer.setPlayingStyle(mPlayingStyle);

        // Sports are converted and added in list order; a null list adds none.
        List<SportDto> sports = mSports;
        if (sports != null) {
            for (SportDto sportDto : sports) {
                leaguePlayer.addSport(sportDto.convertToSport());
            }
        }

        LeaguePlayerPivotDto pivot = mPivot;
        if (pivot != null) {
            leaguePlayer.setPivot(pivot.convertToLeaguePlayerPivot());
        }

        // For example mId 42 with userId 42 marks the player as current; any other userId leaves
        // it false.
        leaguePlayer.setCurrentUser(mId == userId);

        return leaguePlayer;
    }

    public LeaguePlayerPivotDto getPivot() {
        return mPivot;
    }

    public boolean isCurrentUser() {
        return mIsCurrentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        mIsCurrentUser = currentUser;
    }

    public void setPivot(LeaguePlayerPivotDto pivot) {
        mPivot = pivot;
    }
}
