/*
 * Fills PCModel's package-visible retrofit field from a Retrofit Provider, asking the provider for
 * a value on each injection.
 */
package com.solranex.ceramicofficialwebsite.praisecomment.model;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PCModel_MembersInjector implements MembersInjector<PCModel> {
  private final Provider<Retrofit> retrofitProvider;
  public PCModel_MembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }
  public static MembersInjector<PCModel> create(Provider<Retrofit> retrofitProvider) {
    return new PCModel_MembersInjector(retrofitProvider);
  }
  @Override
  public void injectMembers(PCModel instance) {
    // A null instance is rejected with an explicit message here. The static injectRetrofit has no
    // such check and fails on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectRetrofit(PCModel instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
