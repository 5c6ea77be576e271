/*
 * Supplies a Glide RequestManager to Dagger. It takes a Context from its provider and delegates to
 * AppModule.INSTANCE.provideGlide. Both get() and the static provideGlide end in that same call,
 * so each rejects a null result the same way.
 */
package pion.tech.magnifier2.framework.di;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGlideFactory implements Factory<RequestManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideGlideFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestManager get() {
    return provideGlide(contextProvider.get());
  }

  public static AppModule_ProvideGlideFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideGlideFactory(contextProvider);
  }

  public static RequestManager provideGlide(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null RequestManager
    // never reaches a consumer of this binding.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGlide(context));
  }
}
