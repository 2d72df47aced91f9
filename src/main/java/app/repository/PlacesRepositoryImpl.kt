/*
 * Sends city and club parameters to the places API as create DTOs. Each successful response is
 * mapped to a domain City or Club, and errors are passed through unchanged. Both methods take the
 * same path: log the params, run the API call through ApiCallHelper, then convert the result.
 */
package app.repository

import app.leagues.convert.toCity
import app.leagues.convert.toCityCreateDto
import app.leagues.convert.toClub
import app.leagues.convert.toClubCreateDto
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.PlacesApi
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.repository.PlaceLookup
import com.quadevik.domain.result.Either
import com.quadevik.domain.places.usecases.CreateCityParams
import com.quadevik.domain.places.usecases.CreateClubParams

class PlacesRepositoryImpl(
    private val placesApi: PlacesApi,
    private val logger: Logger
) : PlaceLookup {

    private val TAG = PlacesRepositoryImpl::class.java.simpleName

    override suspend fun findCity(params: CreateCityParams): Either<IFailure, City> {
        logger.logDebug(TAG, "createCity -> params: $params")
        // ApiCallHelper hands the lambda brearToken, and its value goes in as the first argument
        // of the API call.
        val result = ApiCallHelper.apiCall({ brearToken ->
            placesApi.createCity(brearToken.value, params.toCityCreateDto())
        }, null)
        // An Error is returned as is, and only a Success body is converted with toCity.
        return when (result) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.success.toCity())
        }
    }

    override suspend fun findClub(params: CreateClubParams): Either<IFailure, Club> {
        logger.logDebug(TAG, "createClub -> params: $params")
        val result = ApiCallHelper.apiCall({ brearToken ->
            placesApi.createClub(brearToken.value, params.toClubCreateDto())
        }, null)
        return when (result) {
            is Either.Error -> result
            is Either.Success -> Either.Success(result.success.toClub())
        }
    }
}
