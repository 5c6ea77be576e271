/*
 * Dagger factory for the Editor binding. Each get() reads SharedPreferences from its provider and
 * calls AppModule.provideEditor, so every request runs edit() again.
 */
package pion.tech.magnifier2.framework.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEditorFactory implements Factory<SharedPreferences.Editor> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvideEditorFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPreferences.Editor get() {
    return provideEditor(sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideEditorFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvideEditorFactory(sharedPreferencesProvider);
  }

  public static SharedPreferences.Editor provideEditor(SharedPreferences sharedPreferences) {
    // AppModule is a Kotlin object reached through INSTANCE. A null result fails here with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEditor(sharedPreferences));
  }
}
