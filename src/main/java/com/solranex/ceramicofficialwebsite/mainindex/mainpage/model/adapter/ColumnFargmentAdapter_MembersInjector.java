package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter;

import com.solranex.ceramicofficialwebsite.utils.ACache;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the adapter's aCache field from the provider.
 */
public final class ColumnFargmentAdapter_MembersInjector implements MembersInjector<ColumnFargmentAdapter> {
  private final Provider<ACache> aCacheProvider;

  public ColumnFargmentAdapter_MembersInjector(Provider<ACache> aCacheProvider) {
    assert aCacheProvider != null;
    this.aCacheProvider = aCacheProvider;
  }

  public static MembersInjector<ColumnFargmentAdapter> create(Provider<ACache> aCacheProvider) {
    return new ColumnFargmentAdapter_MembersInjector(aCacheProvider);
  }

  @Override
  public void injectMembers(ColumnFargmentAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.aCache = aCacheProvider.get();
  }
}
