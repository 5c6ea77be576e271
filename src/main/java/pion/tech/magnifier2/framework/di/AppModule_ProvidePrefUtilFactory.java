/*
 * Builds a PrefUtil for Dagger from a SharedPreferences and a SharedPreferences.Editor. Each of
 * the two is taken from its own provider whenever get() runs. The static providePrefUtil forwards
 * both values to AppModule.INSTANCE and rejects a null return. It can therefore also be called
 * directly with values that are already resolved.
 */
package pion.tech.magnifier2.framework.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pion.tech.magnifier2.util.PrefUtil;

public final class AppModule_ProvidePrefUtilFactory implements Factory<PrefUtil> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SharedPreferences.Editor> editorProvider;

  public AppModule_ProvidePrefUtilFactory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.editorProvider = editorProvider;
  }

  @Override
  public PrefUtil get() {
    // Java evaluates arguments left to right, so the preferences are resolved before the editor.
    // Both are requested on every call, and any reuse depends on how those providers are scoped.
    return providePrefUtil(sharedPreferencesProvider.get(), editorProvider.get());
  }

  public static AppModule_ProvidePrefUtilFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    return new AppModule_ProvidePrefUtilFactory(sharedPreferencesProvider, editorProvider);
  }

  public static PrefUtil providePrefUtil(SharedPreferences sharedPreferences,
      SharedPreferences.Editor editor) {
    // A null PrefUtil from the module method raises an exception here instead of being returned.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePrefUtil(sharedPreferences, editor));
  }
}
