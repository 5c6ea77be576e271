/*
 * Prepares the application for Robolectric before the startup in MyApplication.onCreate runs. Both
 * changes come first, so they already hold for everything that startup does.
 */
package pion.tech.magnifier2

import android.content.ComponentName
import androidx.room.MultiInstanceInvalidationService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import org.robolectric.Shadows.shadowOf

/**
 * The application under Robolectric: Robolectric binds services without starting them, so Room's
 * multi-instance invalidation service is declared unbindable here, as if it were absent. Images at
 * web addresses (the language flags) get no data, so no test reaches the network.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        // Done before super.onCreate so the setting is in place when startup code runs.
        shadowOf(this).declareComponentUnbindable(ComponentName(this, MultiInstanceInvalidationService::class.java))
        // replace drops Glide's default GlideUrl-to-InputStream loaders, so NoWebImages is the
        // only loader asked for web images.
        Glide.get(this).registry.replace(GlideUrl::class.java, InputStream::class.java, NoWebImages)
        super.onCreate()
    }

    private object NoWebImages : ModelLoaderFactory<GlideUrl, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory) = object : ModelLoader<GlideUrl, InputStream> {
            // Null load data tells Glide this loader cannot load the model, so the request fails
            // without any network call.
            override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) = null
            // Claiming every GlideUrl keeps each web image on this loader.
            override fun handles(model: GlideUrl) = true
        }

        override fun teardown() {}
    }
}
