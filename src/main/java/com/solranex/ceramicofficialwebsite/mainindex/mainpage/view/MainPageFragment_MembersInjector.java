/*
 * Fills MainPageFragment's two injected fields from Dagger providers, as its MembersInjector.
 * create wraps the providers, and each injectMembers call takes a value from each provider and
 * writes aCache, then retrofit.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.view;

import com.solranex.ceramicofficialwebsite.utils.ACache;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainPageFragment_MembersInjector
    implements MembersInjector<MainPageFragment> {
  private final Provider<ACache> aCacheProvider;

  private final Provider<Retrofit> retrofitProvider;

  public MainPageFragment_MembersInjector(
      Provider<ACache> aCacheProvider, Provider<Retrofit> retrofitProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled.
    assert aCacheProvider != null;
    this.aCacheProvider = aCacheProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<MainPageFragment> create(
      Provider<ACache> aCacheProvider, Provider<Retrofit> retrofitProvider) {
    return new MainPageFragment_MembersInjector(aCacheProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(MainPageFragment instance) {
    // A null target fails at once with a message, before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.aCache = aCacheProvider.get();
    instance.retrofit = retrofitProvider.get();
  }
}
