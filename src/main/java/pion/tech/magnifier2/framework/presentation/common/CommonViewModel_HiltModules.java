/*
 * Registers CommonViewModel with Hilt's ViewModel multibindings. KeyModule adds the class's fully
 * qualified name to a set of strings. BindsModule maps that same string to the ViewModel in a map
 * keyed by name.
 */
package pion.tech.magnifier2.framework.presentation.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommonViewModel_HiltModules {
  private CommonViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    @Provides
    @IntoSet
    public static String provide() {
      return "pion.tech.magnifier2.framework.presentation.common.CommonViewModel";
    }

    private KeyModule() {
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("pion.tech.magnifier2.framework.presentation.common.CommonViewModel")
    public abstract ViewModel binds(CommonViewModel vm);
  }
}
