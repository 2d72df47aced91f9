/*
 * Fetches city and club lists and uploads an image asset through the injected APIs, turning the
 * DTO responses into domain entities. Each call goes through ApiCallHelper.apiCall, and its Either
 * result is unwrapped. A Success payload is mapped with the convert extensions, and an Error is
 * passed on with the same failure. The list calls pass a null token, while the upload passes the
 * caller's token to the helper, whose lambda reads the token's value.
 */
package app.repository

import app.leagues.convert.toAsset
import app.leagues.convert.toCity
import app.leagues.convert.toClub
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.AssetApi
import com.quadevik.data.api.GenericApi
import com.quadevik.data.dto.places.CityDto
import com.quadevik.data.dto.places.ClubDto
import com.quadevik.domain.entities.Asset
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.repository.PlacesRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.result.Either.Error
import com.quadevik.domain.result.Either.Success

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File

/**
 * Implementation of [PlacesRepository] interface.
 *
 * @param genericApi generic Api
 * @param assetApi asset Api
 * @param logger logger implementation
 */
class SportsRepository(
    private val genericApi: GenericApi,
    private val assetApi: AssetApi,
    private val logger: Logger
) : PlacesRepository
{
    // Used as the tag for the debug log lines below.
    private val tag: String = SportsRepository::class.java.simpleName

    override suspend fun getCities(): Either<IFailure, List<City>> {
        logger.logDebug(tag, "getCities ...")
        // Each CityDto is mapped to a City in order, so an empty response gives an empty Success
        // list.
        return when (val res = ApiCallHelper.apiCall( { genericApi.getCities() }, null )) {
            is Success -> Success(res.success.map(CityDto::toCity))
            is Error ->  Error(res.error)
        }
    }

    override suspend fun getClubs(): Either<IFailure, List<Club>> {
        logger.logDebug(tag, "getClubs ...")
        // Same flow as getCities, with ClubDto mapped to Club.
        return when (val res = ApiCallHelper.apiCall( { genericApi.getClubs() }, null )) {
            is Success -> Success(res.success.map(ClubDto::toClub))
            is Error -> Error(res.error)
        }
    }

    override suspend fun loadAsset(token: Token?, path: String): Either<IFailure, Asset> {
        val imageFile = File(path)
        val requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile)
        // multipart form part "asset" holding the image file
        val body = MultipartBody.Part.createFormData("asset", imageFile.name, requestFile)
        // The multipart part is built before the call whether or not a token was given. The Asset
        // DTO from a successful upload is converted with toAsset.
        return when (val res = ApiCallHelper.apiCall( { t -> assetApi.uploadAsset(t.value, body)}, token)) {
            is Success -> Success(res.success.toAsset())
            is Error -> Error(res.error)
        }
    }
}
