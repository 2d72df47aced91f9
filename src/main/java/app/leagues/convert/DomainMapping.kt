/*
 * Converts between the data-layer DTOs and the domain entities with extension functions. Inbound
 * mappers call each other to build nested entities: a ClubDto brings in its CityDto, which brings
 * in its RegionDto and then its CountryDto. Outbound mappers turn create, register,
 * complete-account and profile-update parameters into DTOs, and send cities and clubs only as
 * their raw id values. A missing nested object maps to null, and a missing list mostly becomes an
 * empty list.
 */
package app.leagues.convert

import com.quadevik.data.dto.AppVersionDto
import com.quadevik.data.dto.AppVersionsConfigDto
import com.quadevik.data.dto.AssetDto
import com.quadevik.data.dto.LocationCreateDto
import com.quadevik.data.dto.LocationDto
import com.quadevik.data.dto.SportDto
import com.quadevik.data.dto.leagues.LeagueAudienceDto
import com.quadevik.data.dto.places.CityCreateDto
import com.quadevik.data.dto.places.CityDto
import com.quadevik.data.dto.places.ClubCreateDto
import com.quadevik.data.dto.places.ClubDto
import com.quadevik.data.dto.places.CountryCreateDto
import com.quadevik.data.dto.places.CountryDto
import com.quadevik.data.dto.places.RegionCreateDto
import com.quadevik.data.dto.places.RegionDto
import com.quadevik.data.dto.user.AssociationDto
import com.quadevik.data.dto.user.CompleteAccountDto
import com.quadevik.data.dto.user.UserDto
import com.quadevik.data.dto.user.UserProfileUpdateDto
import com.quadevik.data.dto.user.UserRegisterDto
import com.quadevik.data.dto.user.UserRolesDto
import com.quadevik.domain.account.CompleteAccountParams
import com.quadevik.domain.account.CreateAccountParams
import com.quadevik.domain.datatypes.AppVersion
import com.quadevik.domain.datatypes.AppVersionsConfig
import com.quadevik.domain.entities.Asset
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Location
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.leagues.LeagueAudiences
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.entities.places.Country
import com.quadevik.domain.entities.places.Region
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.sport.DraraNor
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.sport.UserSport
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.User
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserProfileUpdate
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.domain.places.usecases.CreateCityParams
import com.quadevik.domain.places.usecases.CreateClubParams

import java.util.LinkedHashSet
import java.util.Locale

fun AppVersionDto.toAppVersion() = AppVersion(
    this.versionCode,
    this.versionName
)

/**
 * An empty input returns emptyList() without mapping; otherwise each CityDto goes through toCity
 * in order.
 */
fun List<CityDto>.toCities(): List<City> = if (isEmpty()) emptyList()
else this.map { it.toCity() }

fun List<ClubDto>.toClubs(): List<Club> = if (isEmpty()) emptyList()
else this.map { it.toClub() }

/**
 * A null list counts as empty, so a club with no sport ids gets an empty list; each id is resolved
 * by SportType.from.
 */
fun List<Int>?.toSportTypes(): List<SportType> = (this ?: emptyList()).map { SportType.from(it) }

/**
 * Both the minimum and the available version are converted with toAppVersion.
 */
fun AppVersionsConfigDto.toAppVersionsConfig() = AppVersionsConfig(
    minVersion.toAppVersion(),
    availableVersion.toAppVersion()
)

fun CountryDto.toCountry(): Country = Country(
    this.id,
    this.name,
    this.code
)

/**
 * A region whose DTO has no country keeps a null country instead of failing.
 */
fun RegionDto.toRegion(): Region = Region(
    this.id,
    this.name,
    this.country?.toCountry()
)

/**
 * The raw id is wrapped in CityId; location and region stay null when the DTO lacks them.
 */
fun CityDto.toCity(): City = City(
    CityId(this.id),
    this.placeId,
    this.name,
    this.location?.toLocation(),
    this.region?.toRegion()
)


/**
 * An empty input returns emptyList() and builds no entities.
 */
fun List<LeagueAudienceDto>.toLeagueAudiences(): List<LeagueAudiences> = if (isEmpty()) emptyList()
else map {
    // Each entity is created empty and filled through its mutable properties, one assignment per
    // DTO field.
    LeagueAudiences().also { audience ->
        audience.id = it.id
        audience.currency = it.currency
        audience.league_id = it.league_id
        audience.price = it.price
        audience.type = it.type
        audience.status = it.status
    }
}

/**
 * The nested city goes through toCity, which maps its region and country in turn; a null sportIds
 * list becomes an empty list of sport types.
 */
fun ClubDto.toClub(): Club = Club(
    ClubId(this.id),
    this.placeId,
    this.name,
    this.info,
    this.city?.toCity(),
    this.location?.toLocation(),
    this.chatId,
    this.sportIds.toSportTypes(),
    this.email,
    this.phoneNumber,
    this.webPage,
    this.confirmed
)

fun LocationDto.toLocation(): Location = Location(
    latitude = this.latitude,
    longitude = this.longitude,
    address = this.address
)

/**
 * The inverse of toLocation, keeping the address; toClubCreateDto uses it for the club location.
 */
fun Location.toLocationDto(): LocationDto = LocationDto(
    latitude = latitude,
    longitude = longitude,
    address = address
)

/**
 * The rating is widened to Double to fit the DTO constructor.
 */
fun DraraNor.toSportDto(): SportDto =
    SportDto(type(), rating().toDouble())

/**
 * A DTO with no rating object, or one whose inner rating is null, gets 10.0f; a rating of 4.5
 * becomes 4.5f.
 */
fun SportDto.toSport(): Sport = Sport(
    type = SportType.from(this.id),
    rating = this.rating?.rating?.toFloat() ?: 10.0f
)

/**
 * Unlike DraraNor.toSportDto, this also sends the sport type's name.
 */
fun Sport.toSportDtoFromSport(): SportDto {
    // Builds the DTO with its Sport constructor, then overwrites name with type.name.
    return SportDto(this).apply { name = type.name }
}

/**
 * Only the sports that are set are added, tennis before padel; with neither set the list is empty,
 * and with both it has two entries.
 */
fun UserSport.toSportDtoList(): List<SportDto> {
    val list = ArrayList<SportDto>()
    tennis?.let { list.add(it.toSportDto()) }
    padel?.let { list.add(it.toSportDto()) }
    return list
}

/**
 * Gender is sent as its constant name lowercased with the default locale; city and club go out
 * only as their id values, or null when absent.
 */
fun CreateAccountParams.toUserRegisterDto(): UserRegisterDto = UserRegisterDto(
    email = this.email,
    password = this.password,
    firstName = this.firstName,
    lastName = this.lastName,
    gender = gender?.name?.lowercase(Locale.getDefault()),
    birthDate = this.birthDate,
    sports = this.userSport.toSportDtoList(),
    cityId = this.city?.id?.value,
    clubId = this.club?.id?.value,
    association_number = this.associationNumber,
    language = this.language
)

/**
 * Shapes the shared fields like toUserRegisterDto, but the ids come as CityId and ClubId wrappers
 * and only their value is sent.
 */
fun CompleteAccountParams.toCompleteAccountDto(): CompleteAccountDto = CompleteAccountDto(
    firstName = this.firstName,
    lastName = this.lastName,
    gender = gender?.name?.lowercase(Locale.getDefault()),
    birthDate = this.birthDate,
    sports = this.userSport.toSportDtoList(),
    cityId = this.cityId?.value,
    clubId = this.clubId?.value
)

/**
 * Only latitude and longitude are taken from cityLocation; region and country are given by name,
 * and the country also by code, not by id.
 */
fun CreateCityParams.toCityCreateDto(): CityCreateDto = CityCreateDto(
    placeId = this.placeId,
    name = this.name,
    location = LocationCreateDto(
        latitude = this.cityLocation.latitude,
        longitude = this.cityLocation.longitude
    ),
    region = RegionCreateDto(name = this.regionName),
    country = CountryCreateDto(name = this.countryName, code = this.countryCode)
)

/**
 * Unlike the city request, the club location goes through toLocationDto and so keeps its address.
 */
fun CreateClubParams.toClubCreateDto(): ClubCreateDto = ClubCreateDto(
    placeId = this.placeId,
    name = this.name,
    cityId = this.cityId,
    webPage = this.webPage,
    location = this.location.toLocationDto()
)

/**
 * Null names and avatar URLs become empty strings, while email, bio and birthdate stay nullable.
 * Sports go into a LinkedHashSet, which keeps their order and drops entries equal to earlier ones;
 * a null list gives an empty set. relationStatus is always set to NONE.
 */
fun UserDto.toUser(): User = User(
    id = UserId(this.id),
    profile = Profile(
        firstName = this.firstName.orEmpty(),
        lastName = this.lastName.orEmpty(),
        email = this.email,
        avatarUrl = this.asset?.url.orEmpty(),
        avatarUrlThumb = this.asset?.urlThumb.orEmpty(),
        gender = Gender.from(this.gender),
        birthDate = this.birthdate,
        bio = this.bio,
        city = this.city?.toCity(),
        club = this.club?.toClub(),
        associationID = AssociationDto.getAssociationID(this.associations),
        userRoles = UserRolesDto.convertToUserRoles(this.userRolesDto)
    ),
    sportProfile = SportProfile(
        sports = this.sports.orEmpty().mapTo(LinkedHashSet()) { it.toSport() },
        playingStyle = PlayingStyle.from(this.playingStyle)
    ),
    relationStatus = UserRelationStatus.NONE
)

/**
 * A null url or urlThumb becomes an empty string, so the entity never carries null URLs.
 */
fun AssetDto.toAsset(): Asset = Asset(
    id = this.id,
    name = this.name,
    type = this.type,
    url = this.url ?: "",
    urlThumb = this.urlThumb ?: ""
)

/**
 * Passes every field back unchanged for use in toUserProfileUpdateDto.
 */
fun Asset.toAssetDto(): AssetDto = AssetDto(
    id = this.id,
    name = this.name,
    type = this.type,
    url = this.url,
    urlThumb = this.urlThumb
)

/**
 * An unset field stays null in the DTO. A null sports list stays null and does not become an empty
 * list; a non-null list is converted with toSportDtoFromSport, so each entry also carries its type
 * name.
 */
fun UserProfileUpdate.toUserProfileUpdateDto(): UserProfileUpdateDto = UserProfileUpdateDto(
    firstName = firstName,
    lastName = lastName,
    email = email,
    bio = bio,
    birthDate = birthDate,
    gender = gender?.value(),
    playingStyle = playingStyle?.value(),
    cityId = cityId?.value,
    clubId = clubId?.value,
    asset = asset?.toAssetDto(),
    sports = sports?.mapTo(ArrayList()) { it.toSportDtoFromSport() },
    association_number = associationID
)
