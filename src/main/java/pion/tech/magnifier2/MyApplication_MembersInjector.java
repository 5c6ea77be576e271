/*
 * Sets the prefUtil field of a MyApplication instance from a PrefUtil provider.
 */
package pion.tech.magnifier2;

import dagger.MembersInjector;

import javax.inject.Provider;

import pion.tech.magnifier2.util.PrefUtil;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyApplication_MembersInjector implements MembersInjector<MyApplication> {
    private final Provider<PrefUtil> prefUtilProvider;

    public MyApplication_MembersInjector(Provider<PrefUtil> prefUtilProvider) {
        this.prefUtilProvider = prefUtilProvider;
    }

    public static MembersInjector<MyApplication> create(Provider<PrefUtil> prefUtilProvider) {
        return new MyApplication_MembersInjector(prefUtilProvider);
    }

    @Override
    public void injectMembers(MyApplication instance) {
        // Calls get on the provider once for each injectMembers call, so whether instances are
        // shared depends on how PrefUtil is bound.
        injectPrefUtil(instance, prefUtilProvider.get());
    }

    public static void injectPrefUtil(MyApplication instance, PrefUtil prefUtil) {
        instance.prefUtil = prefUtil;
    }
}
