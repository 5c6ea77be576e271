/*
 * Wraps a lazily created ThickLanguageIdentifier whose loading and release are tied to a
 * SerialTaskQueue. The constructor sets up the inherited a, b and c fields, with a holding the
 * queue. n() creates and initializes the identifier on its first call, and o() releases it and
 * clears the field so that a later n() builds a new one. Both must run on the thread held in the
 * queue's runningThread, otherwise Preconditions.checkState throws IllegalStateException.
 */
package languageid.internal;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.j_2;
import com.google.mlkit.nl.languageid.bundled.internal.ThickLanguageIdentifier;

import creators.DelegateCreator;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import tasks.SerialTaskQueue;

public final class BundledLanguageIdentifier extends j_2 {
  public final DelegateCreator delegate;
  public final Context context;
  public ThickLanguageIdentifier identifier;
  public final boolean available;

  public BundledLanguageIdentifier(Context context, DelegateCreator delegate) {
    b = new AtomicInteger(0);
    this.c = new AtomicBoolean(false);
    a = new SerialTaskQueue();
    this.context = context;
    this.delegate = delegate;
    // Calling getClass() throws NullPointerException here if delegate is null.
    delegate.getClass();
    // Always true, since this is the class's only constructor; LanguageIdFactory reads it to pick
    // a name string.
    this.available = true;
  }

  @Override
  public final void n() throws MlKitException {
    SerialTaskQueue queue = (SerialTaskQueue) a;
    // Loading must happen on the queue's running thread
    Preconditions.checkState(Thread.currentThread().equals(((AtomicReference) queue.runningThread).get()));
    // The null check makes repeated calls no-ops until o() clears the field.
    if (this.identifier == null) {
      this.delegate.getClass();
      this.identifier = new ThickLanguageIdentifier(this.context);
      this.identifier.a();
    }
  }

  @Override
  public final void o() {
    SerialTaskQueue queue = (SerialTaskQueue) a;
    // Releasing must happen on the queue's running thread
    Preconditions.checkState(Thread.currentThread().equals(((AtomicReference) queue.runningThread).get()));
    ThickLanguageIdentifier identifier = this.identifier;
    if (identifier != null) {
      identifier.b();
      this.identifier = null;
    }
  }
}
