/*
 * Supplies the Retrofit instance by calling the module's getRetrofit on each get and rejecting a
 * null result with a NullPointerException that carries the message below.
 */
package com.solranex.ceramicofficialwebsite.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * A {@link Factory} for {@code ApplicationModule}'s {@code @Provides}-annotated methods.
 */
public final class ApplicationModule_GetRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  public ApplicationModule_GetRetrofitFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached here; whether one instance is reused depends on the scoping around this
    // factory.
    return Preconditions.checkNotNull(
        module.getRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApplicationModule module) {
    return new ApplicationModule_GetRetrofitFactory(module);
  }
}
