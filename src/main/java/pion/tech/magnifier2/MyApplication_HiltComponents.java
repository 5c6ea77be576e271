/*
 * Declares the Dagger component tree for the application, with SingletonC as the root. Each nested
 * builder module lists one subcomponent, so the component that installs the module can create it.
 * The tree nests SingletonC to ActivityRetainedC and ServiceC, ActivityRetainedC to ActivityC and
 * ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC to ViewWithFragmentC. Each
 * subcomponent's Builder extends the matching Hilt builder interface, and the entry point
 * interfaces let Hilt's component managers reach those builders from the parent. Injector
 * interfaces mixed into the components supply the inject methods for the application, the main
 * activity and the fragments.
 */
package pion.tech.magnifier2;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import pion.tech.magnifier2.framework.MainActivity_GeneratedInjector;
import pion.tech.magnifier2.framework.di.AppModule;
import pion.tech.magnifier2.framework.di.DatabaseModule;
import pion.tech.magnifier2.framework.presentation.common.CommonViewModel_HiltModules;
import pion.tech.magnifier2.framework.presentation.common.MainNavHostFragment_GeneratedInjector;
import pion.tech.magnifier2.framework.presentation.common.NavViewModel_HiltModules;
import pion.tech.magnifier2.framework.presentation.splash.SplashFragment_GeneratedInjector;

public final class MyApplication_HiltComponents {
  /**
   * Private constructor: the class only holds the nested component and module types and is never
   * instantiated.
   */
  private MyApplication_HiltComponents() {
  }

  /**
   * Listing ViewWithFragmentC as a subcomponent here makes it a child of the component that
   * installs this module, which is FragmentC.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder(
        MyApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Installed in ActivityC, so fragment components are created from an activity component and
     * can use its bindings.
     */
    @Binds
    FragmentComponentBuilder fragmentComponentBuilder(
        MyApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, so view components are children of the activity component and not
   * of a fragment.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder viewComponentBuilder(MyApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so ViewModel components are created from the activity-retained
   * component rather than from ActivityC.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder viewModelComponentBuilder(
        MyApplication_HiltComponents.ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder activityComponentBuilder(
        MyApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC together with the service builder module; these two are the only
   * subcomponents the root creates directly.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder activityRetainedComponentBuilder(
        MyApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder serviceComponentBuilder(
        MyApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Leaf of the tree, with no modules of its own, so it only sees what FragmentC and its ancestors
   * provide.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * The two injector interfaces give fragments their inject methods, and the entry points let Hilt
   * fetch a fragment's default ViewModel factory and build view-with-fragment components from
   * here.
   */
  @Subcomponent(
      modules = MyApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent, MainNavHostFragment_GeneratedInjector,
      SplashFragment_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds the BindsModule half of each ViewModel module pair, while the KeyModule halves sit in
   * ActivityRetainedC. ViewModelFactoriesEntryPoint lets HiltViewModelFactory look up ViewModels
   * through this component.
   */
  @Subcomponent(
      modules = {
          CommonViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          NavViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * MainActivity gets its inject method from the injector interface, and the builder entry points
   * let Hilt's fragment and view component managers create children from an activity component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MyApplication_HiltComponents.FragmentCBuilderModule.class,
          MyApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
      MainActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          CommonViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MyApplication_HiltComponents.ActivityCBuilderModule.class,
          MyApplication_HiltComponents.ViewModelCBuilderModule.class,
          NavViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Leaf with no modules, and it adds no inject methods beyond those of ServiceComponent.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MyApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MyApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }
}
