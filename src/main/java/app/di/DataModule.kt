/*
 * Builds a Koin module that wires the app's HTTP stack, from the host and API-version constants
 * and a 10 MiB disk cache in the app cache dir up through OkHttp, Gson and Retrofit to the API
 * interfaces. Koin resolves each definition by type and qualifier when it is first requested, so
 * the order inside the block does not matter. One OkHttpClient is shared by both Retrofit
 * instances, which differ only in whether Gson writes null fields. Every API interface here is
 * created from the default Retrofit.
 */
package app.di

import android.app.Application
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.quadevik.data.api.AssetApi
import com.quadevik.data.api.AuthApi
import com.quadevik.data.api.ChatsApi
import com.quadevik.data.api.ConnectionsApi
import com.quadevik.data.api.GenericApi
import com.quadevik.data.api.LeaguesApi
import com.quadevik.data.api.MatchApi
import com.quadevik.data.api.NotificationsApi
import com.quadevik.data.api.PlacesApi
import com.quadevik.data.api.UserApi
import com.quadevik.scala.data.BuildConfig
import com.quadevik.scala.data.chat.OkHttpTlsCompat
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object DataModule {
    private val dataModule = module {

        // Constants
        single(qualifier("HOST")) { System.getProperty("scala.api.url", "https://account.app.example/api/") }
        single(qualifier("API_VERSION")) { "v4/" }


        // OkHttp
        single { Cache(get<Application>().cacheDir, 10L * 1024L * 1024L) }

        // BODY logs headers and bodies, while BASIC logs only request and response lines with
        // status and size.
        single {
            val loggingInterceptor = HttpLoggingInterceptor()
            if (BuildConfig.HTTP_BODY_LOGS) {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            } else {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            }
            loggingInterceptor
        }

        single {
            // The logging interceptor is resolved here but not added to the client.
            get<HttpLoggingInterceptor>()
            // The Cache is resolved by type from the single above, and the connect timeout is left
            // at OkHttp's default.
            val builder = OkHttpClient.Builder()
            builder
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .readTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                .writeTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
                .cache(get())

            // Adds the association id header to every request.
            builder.addInterceptor { chain ->
                val original = chain.request()
                // newBuilder copies the original request, and addHeader appends rather than
                // replaces, so a request that already carries this header ends up sending both
                // values.
                val requestBuilder = original.newBuilder()
                requestBuilder.addHeader("S-ASSOCIATION-ID", 2.toString())
                val newRequest = requestBuilder.build()
                chain.proceed(newRequest)
            }

            // This runs before build(), because changes made to the builder after build() do not
            // reach the built client.
            OkHttpTlsCompat.enableTls12(builder)
            builder.build()
        }

        // Gson
        single(qualifier("GSON_DEFAULT")) {
            // This policy maps a field named userName to the JSON key user_name in both
            // directions.
            GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
        }

        // Unlike GSON_DEFAULT, null fields are written as "key": null instead of being left out.
        single(qualifier("GSON_SERIALIZE_NULLS")) {
            GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .serializeNulls()
                .create()
        }

        // Retrofit
        single(qualifier("RETROFIT_DEFAULT")) {
            // The RxJava2 adapter lets API methods return RxJava types such as Single or
            // Observable instead of Call.
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(get(qualifier("GSON_DEFAULT"))))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(get<String>(qualifier("HOST")) + get<String>(qualifier("API_VERSION")))
                .client(get())
                .build()
        }

        // This differs from RETROFIT_DEFAULT only in the Gson instance that the converter uses.
        single(qualifier("RETROFIT_SERIALIZE_NULLS")) {
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(get(qualifier("GSON_SERIALIZE_NULLS"))))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(get<String>(qualifier("HOST")) + get<String>(qualifier("API_VERSION")))
                .client(get())
                .build()
        }



        // Retrofit APIs
        single<GenericApi> { get<Retrofit>(qualifier("RETROFIT_DEFAULT")).create(GenericApi::class.java) }
        // Each create call returns a proxy for the interface, and single keeps that proxy for the
        // life of the Koin container.
        single<AssetApi> { get<Retrofit>(qualifier("RETROFIT_DEFAULT")).create(AssetApi::class.java) }
        single<AuthApi> { get<Retrofit>(qualifier("RETROFIT_DEFAULT")).create(AuthApi::class.java) }
        single<UserApi> { get<Retrofit>(qualifier("RETROFIT_DEFAULT")).create(UserApi::class.java) }
        single<PlacesApi> { get<Retrofit>(qualifier("RETROFIT_DEFAULT")).create(PlacesApi::class.java) }
        single<MatchApi> { get<Retrofit>(qualifier("RETROFIT_DEFAULT")).create(MatchApi::class.java) }
        single<ConnectionsApi> { get<Retrofit>(qualifier("RETROFIT_DEFAULT")).create(ConnectionsApi::class.java) }
        single<LeaguesApi> { get<Retrofit>(qualifier("RETROFIT_DEFAULT")).create(LeaguesApi::class.java) }
        single<ChatsApi> { get<Retrofit>(qualifier("RETROFIT_DEFAULT")).create(ChatsApi::class.java) }
        single<NotificationsApi> { get<Retrofit>(qualifier("RETROFIT_DEFAULT")).create(NotificationsApi::class.java) }
    }
    /**
     * This exposes the private module so it can be passed to Koin at startup.
     */
    val getDataModule get() = dataModule

}
