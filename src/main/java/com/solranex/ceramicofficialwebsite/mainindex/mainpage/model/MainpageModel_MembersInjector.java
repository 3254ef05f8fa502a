/*
 * Dagger members injector for MainpageModel. It keeps one provider per injected field and, on each
 * injectMembers call, pulls a value from each provider into the public retrofit and aCache fields.
 * Whether calls share the same Retrofit or ACache instance is decided by the providers' scopes,
 * not here.
 */
package com.solranex.ceramicofficialwebsite.mainindex.mainpage.model;

import com.solranex.ceramicofficialwebsite.utils.ACache;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainpageModel_MembersInjector implements MembersInjector<MainpageModel> {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<ACache> aCacheProvider;

  public MainpageModel_MembersInjector(
          Provider<Retrofit> retrofitProvider, Provider<ACache> aCacheProvider) {
    // These asserts run only when JVM assertions are enabled; with them off, a null provider is
    // stored and the failure shows up at injectMembers.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert aCacheProvider != null;
    this.aCacheProvider = aCacheProvider;
  }

  public static MembersInjector<MainpageModel> create(
          Provider<Retrofit> retrofitProvider, Provider<ACache> aCacheProvider) {
    return new MainpageModel_MembersInjector(retrofitProvider, aCacheProvider);
  }

  @Override
  public void injectMembers(MainpageModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
    instance.aCache = aCacheProvider.get();
  }
}
