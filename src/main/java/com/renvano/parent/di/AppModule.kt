/*
 * Builds the app-wide networking graph. The base URL comes from a manifest meta-data entry and a
 * DataStore holds the session. An OkHttp client reads the token from that DataStore on each
 * request, and one Retrofit on that client and URL creates both API services. Every binding here
 * is a singleton, so the HTTP calls and the chat socket share one client and one token source.
 */
package com.renvano.parent.di

import android.content.Context
import android.content.pm.PackageManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.renvano.parent.data.api.AiApiService
import com.renvano.parent.data.api.ParentApiService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import javax.inject.Singleton

/** Session keys in the app's preferences. */
val KEY_TOKEN = stringPreferencesKey("token")
val KEY_USER_ID = stringPreferencesKey("user_id")
val KEY_NICKNAME = stringPreferencesKey("nickname")
val KEY_PHONE = stringPreferencesKey("phone")

/** The manifest setting that names the server. */
const val API_BASE_URL = "com.renvano.parent.API_BASE_URL"

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * A missing meta-data entry makes !! throw, and a malformed value makes toHttpUrl throw;
     * either failure stops the graph from building. Retrofit also requires the URL to end with a
     * slash.
     */
    @Provides
    @Singleton
    fun provideBaseUrl(@ApplicationContext context: Context): HttpUrl =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString(API_BASE_URL)!!.toHttpUrl()

    /**
     * DataStore allows only one active instance per file, and the singleton scope keeps one for
     * parent_session.
     */
    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("parent_session") }

    /** Adds the stored token, if any, to every request. */
    @Provides
    @Singleton
    fun provideOkHttpClient(dataStore: DataStore<Preferences>): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = runBlocking { dataStore.data.first()[KEY_TOKEN] }
            // The token is read with runBlocking on OkHttp's calling thread for every request, so
            // a token saved at login applies to the very next call.
            val request = chain.request()
            chain.proceed(
                if (token.isNullOrEmpty()) request
                else request.newBuilder().header("Authorization", "Bearer $token").build()
            )
        }
        .build()

    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient, baseUrl: HttpUrl): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()))
        .build()

    @Provides
    @Singleton
    fun provideParentApiService(retrofit: Retrofit): ParentApiService = retrofit.create(ParentApiService::class.java)

    @Provides
    @Singleton
    fun provideAiApiService(retrofit: Retrofit): AiApiService = retrofit.create(AiApiService::class.java)
}
