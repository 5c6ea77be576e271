/*
 * Forwards analytics events to an AppMeasurementSdk and registers callbacks for events from the
 * SDK, one per origin. logEvent passes an event on only when all three EventRules checks accept
 * it, and may add one parameter first. registerListener wraps the callback in a subscription
 * object chosen by origin and registers a listener around that subscription with the SDK. It then
 * records the subscription in the listeners map keyed by origin, and later registrations for that
 * origin check this map.
 */
package analytics.bridge;

import android.os.Bundle;

import callbacks.EventCallback;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import connector.EventRules;
import connector.FilteredEventListener;
import connector.FilteredSubscription;
import connector.Subscription;
import connector.SubscriptionListener;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class AppMeasurementBridge implements MeasurementConnector {
  public final AppMeasurementSdk measurementSdk;
  /**
   * Maps origin strings to their subscription objects; only registerListener writes to it.
   */
  public final ConcurrentHashMap listeners;
  public static volatile AppMeasurementBridge instance = null;

  public AppMeasurementBridge(AppMeasurementSdk measurementSdk) {
    // Throws NullPointerException right away, so a bridge is never built around a null SDK.
    Preconditions.checkNotNull(measurementSdk);
    this.measurementSdk = measurementSdk;
    this.listeners = new ConcurrentHashMap<>();
  }

  /**
   * Each check returns early, so a rejected event is dropped with no error and its bundle is left
   * untouched.
   */
  public final void logEvent(String origin, String name, Bundle bundle) {
    if (!EventRules.isOriginAllowed(origin)) {
      return;
    }

    if (!EventRules.isEventAllowed(name, bundle)) {
      return;
    }

    if (!EventRules.isAllowedForOrigin(origin, name, bundle)) {
      return;
    }

    // This changes the caller's bundle, so the caller sees the added "_r" entry after the call.
    if ("clx".equals(origin) && "_ae".equals(name)) {
      bundle.putLong("_r", 1L);
    }

    this.measurementSdk.logEvent(origin, name, bundle);
  }

  public final NoOpHandle registerListener(String origin, EventCallback callback) {
    // A null callback throws NullPointerException before the origin is checked.
    Preconditions.checkNotNull(callback);
    if (!EventRules.isOriginAllowed(origin)) {
      return null;
    }

    // An empty origin skips the duplicate check below, but it then matches neither "fiam" nor
    // "clx" and still yields null.
    ConcurrentHashMap registered = this.listeners;
    // Only one listener may be registered per origin
    if (!origin.isEmpty() && registered.containsKey(origin) && registered.get(origin) != null) {
      return null;
    }

    Object subscription;
    // Only "fiam" and "clx" get a subscription; any other allowed origin falls through to null and
    // leaves the map unchanged.
    if ("fiam".equals(origin)) {
      FilteredSubscription filtered = new FilteredSubscription();
      subscription = filtered;
      filtered.callback = callback;
      this.measurementSdk.registerOnMeasurementEventListener(new FilteredEventListener(filtered));
      filtered.entries = new HashSet<>();
    } else if ("clx".equals(origin)) {
      Subscription plain = new Subscription();
      subscription = plain;
      plain.callback = callback;
      this.measurementSdk.registerOnMeasurementEventListener(new SubscriptionListener(plain));
    } else {
      subscription = null;
    }

    if (subscription != null) {
      // The map entry is written only after the SDK listener is registered, and each success
      // returns a new NoOpHandle rather than NoOpHandle.INSTANCE.
      registered.put(origin, subscription);
      return new NoOpHandle();
    }

    return null;
  }
}
