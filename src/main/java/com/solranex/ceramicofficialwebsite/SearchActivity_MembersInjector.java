/*
 * Dagger members injector that assigns SearchActivity's retrofit field from its provider whenever
 * injectMembers is called.
 */
package com.solranex.ceramicofficialwebsite;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public SearchActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    // Only enforced when assertions are switched on.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<Retrofit> retrofitProvider) {
    return new SearchActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so its scope controls whether one Retrofit is reused
    // across activities.
    instance.retrofit = retrofitProvider.get();
  }
}
