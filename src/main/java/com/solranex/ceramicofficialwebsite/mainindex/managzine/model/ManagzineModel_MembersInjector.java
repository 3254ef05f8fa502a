/*
 * Fills ManagzineModel's retrofit field from a Dagger Provider, calling the provider on every
 * injection.
 */
package com.solranex.ceramicofficialwebsite.mainindex.managzine.model;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ManagzineModel_MembersInjector implements MembersInjector<ManagzineModel> {
  private final Provider<Retrofit> retrofitProvider;

  public ManagzineModel_MembersInjector(Provider<Retrofit> retrofitProvider) {  
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ManagzineModel> create(Provider<Retrofit> retrofitProvider) {  
      return new ManagzineModel_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(ManagzineModel instance) {  
    // A null target throws NullPointerException instead of being injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }

  /**
   * Static variant that assigns the field from a given provider, without the null check.
   */
  public static void injectRetrofit(ManagzineModel instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
