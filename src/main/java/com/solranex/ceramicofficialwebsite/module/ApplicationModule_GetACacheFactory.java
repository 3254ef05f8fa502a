/*
 * Hands an ACache to the injection graph by calling ApplicationModule.getACache on each get().
 * Nothing is cached here, so every call reaches the module method.
 */
package com.solranex.ceramicofficialwebsite.module;

import com.solranex.ceramicofficialwebsite.utils.ACache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@code ApplicationModule}'s {@code @Provides}-annotated methods.
 */
public final class ApplicationModule_GetACacheFactory implements Factory<ACache> {
  private final ApplicationModule module;

  public ApplicationModule_GetACacheFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ACache get() {
    // A null from the module stops here with a NullPointerException and never reaches the
    // consumer.
    return Preconditions.checkNotNull(
        module.getACache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ACache> create(ApplicationModule module) {
    return new ApplicationModule_GetACacheFactory(module);
  }
}
