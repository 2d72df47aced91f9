/*
 * Retrofit calls for the cities and clubs lists; they declare no headers at all.
 */
package com.quadevik.scala.data.services;

import com.quadevik.scala.data.entities.dto.OldCityDto;
import com.quadevik.scala.data.entities.dto.OldClubDto;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

public interface GenericApiService {

    @GET("cities")
    Single<List<OldCityDto>> getCities();

    @GET("clubs")
    Single<List<OldClubDto>> getClubs();
}
