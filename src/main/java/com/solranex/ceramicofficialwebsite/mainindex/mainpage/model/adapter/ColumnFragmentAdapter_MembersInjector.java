/*
 * Sets ColumnFragmentAdapter's injected aCache field; the adapter's constructor calls the app
 * component, which passes the adapter to injectMembers. Each injection asks the provider again, so
 * the instance received depends on the provider's scope.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter;

import com.solranex.ceramicofficialwebsite.utils.ACache;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the adapter's aCache field from the provider.
 */
public final class ColumnFragmentAdapter_MembersInjector implements MembersInjector<ColumnFragmentAdapter> {
  private final Provider<ACache> aCacheProvider;

  public ColumnFragmentAdapter_MembersInjector(Provider<ACache> aCacheProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert aCacheProvider != null;
    this.aCacheProvider = aCacheProvider;
  }

  public static MembersInjector<ColumnFragmentAdapter> create(Provider<ACache> aCacheProvider) {
    return new ColumnFragmentAdapter_MembersInjector(aCacheProvider);
  }

  @Override
  public void injectMembers(ColumnFragmentAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.aCache = aCacheProvider.get();
  }
}
