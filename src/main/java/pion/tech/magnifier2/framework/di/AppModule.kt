/*
 * Dagger providers for Glide, SharedPreferences, an Editor and PrefUtil. None is scoped, so every
 * injection calls them again. getSharedPreferences returns the single instance for a name, but
 * edit() runs anew for each Editor request. PrefUtil therefore receives a reader and an editor
 * over the same preference file.
 */
package pion.tech.magnifier2.framework.di

import android.content.Context
import android.content.SharedPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import pion.tech.magnifier2.util.PrefUtil

@Module
object AppModule {
    /**
     * Images load as ARGB_8888 by default rather than a lower-memory format.
     */
    @Provides
    fun provideGlide(@ApplicationContext context: Context): RequestManager =
        Glide.with(context)
            .setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))

    @Provides
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    @Provides
    fun provideEditor(sharedPreferences: SharedPreferences): SharedPreferences.Editor =
        sharedPreferences.edit()

    @Provides
    fun providePrefUtil(sharedPreferences: SharedPreferences, editor: SharedPreferences.Editor): PrefUtil =
        PrefUtil(sharedPreferences, editor)
}
