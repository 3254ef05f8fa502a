/*
 * Dagger members injector that sets FindModel.retrofit from a provider. The provider is fixed at
 * construction and queried again on each injectMembers call, so whether instances share one
 * Retrofit depends on that provider's scope.
 */
package com.solranex.ceramicofficialwebsite.mainindex.find.model;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FindModel_MembersInjector implements MembersInjector<FindModel> {
  private final Provider<Retrofit> retrofitProvider;

  public FindModel_MembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<FindModel> create(Provider<Retrofit> retrofitProvider) {
    return new FindModel_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(FindModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }
}
