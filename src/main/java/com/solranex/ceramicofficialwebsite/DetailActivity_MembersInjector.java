/*
 * Sets the activity's aCache field from the provider each time injectMembers runs. The constructor
 * asserts that the provider is non-null, create wraps it, and a null activity throws
 * NullPointerException before anything is assigned.
 */
package com.solranex.ceramicofficialwebsite;

import com.solranex.ceramicofficialwebsite.utils.ACache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
  private final Provider<ACache> aCacheProvider;

  public DetailActivity_MembersInjector(Provider<ACache> aCacheProvider) {
    assert aCacheProvider != null;
    this.aCacheProvider = aCacheProvider;
  }

  public static MembersInjector<DetailActivity> create(Provider<ACache> aCacheProvider) {
    return new DetailActivity_MembersInjector(aCacheProvider);
  }

  @Override
  public void injectMembers(DetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.aCache = aCacheProvider.get();
  }
}
