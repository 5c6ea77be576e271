/*
 * Builds language-identification components from a ComponentRegistry, with type selecting the
 * recipe. Type 1 (bundledFactory) picks a DelegateCreator from the registered set and returns a
 * new BundledLanguageIdentifier. Any other type, including 2 (playServicesFactory), fetches the
 * BundledLanguageIdentifier from the registry, passes a name string to zzln.zzb, and returns a new
 * type-0 LanguageIdFactory, which would take this same branch if asked to create.
 */
package languageid.internal;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_language_id_common.zzln;

import components.ComponentContainer;
import components.ComponentFactory;
import components.Qualified;

import creators.DelegateCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import runtime.ComponentRegistry;

public final class LanguageIdFactory implements ComponentFactory {
  public static final LanguageIdFactory bundledFactory = new LanguageIdFactory(1);
  public static final LanguageIdFactory playServicesFactory = new LanguageIdFactory(2);
  public final int type;

  public LanguageIdFactory(int type) {
    this.type = type;
  }

  @Override
  public Object create(ComponentContainer container) {
    switch (this.type) {
      case 1:
        {
          Qualified creatorType = Qualified.of(DelegateCreator.class);
          ComponentRegistry registry = (ComponentRegistry) container;
          Set creators = registry.setOf(creatorType);
          ArrayList sorted = new ArrayList(creators);
          // With no creators registered this throws IllegalStateException with this message,
          // instead of failing later on get(0).
          Preconditions.checkState(!sorted.isEmpty(), "No delegate creator registered.");
          // NoOpComparator returns 0 for every pair and Collections.sort is stable, so the list
          // keeps the set's iteration order and get(0) takes its first element.
          Collections.sort(sorted, NoOpComparator.INSTANCE);
          Context context = (Context) registry.get(Context.class);
          DelegateCreator creator = (DelegateCreator) sorted.get(0);
          return new BundledLanguageIdentifier(context, creator);
        }
      default:
        {
          ComponentRegistry registry = (ComponentRegistry) container;
          // Requires the registry to already supply a BundledLanguageIdentifier, such as one made
          // by bundledFactory.
          BundledLanguageIdentifier identifier = (BundledLanguageIdentifier) registry.get(BundledLanguageIdentifier.class);
          com.google.mlkit.common.sdkinternal.d_2 sdkDependency = (com.google.mlkit.common.sdkinternal.d_2) registry.get(com.google.mlkit.common.sdkinternal.d_2.class);
          LanguageIdFactory factory = new LanguageIdFactory(0);
          // BundledLanguageIdentifier always sets available to true, so this passes "language-id".
          zzln.zzb(!identifier.available ? "play-services-mlkit-language-id" : "language-id");
          return factory;
        }
    }
  }
}
