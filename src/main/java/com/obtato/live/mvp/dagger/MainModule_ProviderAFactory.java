/*
 * Dagger factory that yields A by delegating to MainModule.providerA. get rejects a null result,
 * while proxyProviderA calls the provider directly without that check.
 */
package com.obtato.live.mvp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProviderAFactory implements Factory<A> {
  private final MainModule module;

  public MainModule_ProviderAFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public A get() {  
    // Throws a NullPointerException carrying this message if the provider returns null.
    return Preconditions.checkNotNull(
        module.providerA(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<A> create(MainModule module) {
    return new MainModule_ProviderAFactory(module);
  }

  /** Proxies {@link MainModule#providerA()}. */
  public static A proxyProviderA(MainModule instance) {
    return instance.providerA();
  }
}
