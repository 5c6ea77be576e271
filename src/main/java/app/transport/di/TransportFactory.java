/*
 * Builds one new object on each get() call, with its kind fixed by the constructor that ran. The
 * three-argument constructor sets variant 0, where get() makes a TransportClient from a Context,
 * an EventStore and a TransportConfig. The four-argument constructor sets variant 1, where get()
 * makes an EventUploader from an Executor, an EventStore, a TransportClient and a SyncGuard. Both
 * variants share the four provider fields but expect different types in them, so get() casts each
 * value, and a provider of the wrong type fails with ClassCastException.
 */
package app.transport.di;

import android.content.Context;

import clock.Clocks;
import app.config.WallClock;

import com.google.android.datatransport.runtime.dagger.internal.b_2;

import inject.Provider;

import scheduling.EventUploader;
import scheduling.TransportClient;
import scheduling.TransportConfig;

import storage.EventStore;

import sync.SyncGuard;

import timing.TimeSource;

import java.util.concurrent.Executor;

/**
 * Builds a {@link TransportClient} (variant 0) or an {@link EventUploader} (variant 1).
 * In variant 1 the providers supply the executor, the store, the client and the sync guard.
 */
public final class TransportFactory implements b_2 {
  /**
   * Any value other than 0 takes the default branch in get(), so only 0 selects the
   * TransportClient path.
   */
  public final int variant;

  public final Provider contextProvider;

  public final Provider storeProvider;

  public final Provider configProvider;

  public final Provider clockProvider;

  public TransportFactory(Provider contextProvider, Provider storeProvider,
      TransportConfigFactory configProvider) {
    variant = 0;
    // This variant takes no clock argument; the wall clock source fills clockProvider instead.
    TimeSource clockSource = Clocks.wallClockSource;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockSource;
  }

  public TransportFactory(Provider contextProvider, Provider storeProvider,
      TransportFactory configProvider, Provider clockProvider) {
    variant = 1;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    // get() casts this provider's result to TransportClient, which a variant-0 TransportFactory
    // returns; a variant-1 factory returns an EventUploader and fails that cast.
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public final Object get() {
    switch (variant) {
      case 0: {
        Context context = (Context) contextProvider.get();
        EventStore store = (EventStore) storeProvider.get();
        TransportConfig config = (TransportConfig) configProvider.get();
        // The clock is resolved but not passed on.
        WallClock clock = (WallClock) clockProvider.get();
        return new TransportClient(context, store, config);
      }
      default: {
        Executor executor = (Executor) contextProvider.get();
        EventStore store = (EventStore) storeProvider.get();
        TransportClient client = (TransportClient) configProvider.get();
        SyncGuard guard = (SyncGuard) clockProvider.get();
        return new EventUploader(executor, store, client, guard);
      }
    }
  }
}
