/*
 * Dagger members injector for InforPersonActivity: it stores a Retrofit provider and, when
 * injectMembers runs, sets the activity's public retrofit field from that provider.
 */
package com.solranex.ceramicofficialwebsite;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InforPersonActivity_MembersInjector
    implements MembersInjector<InforPersonActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public InforPersonActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<InforPersonActivity> create(
      Provider<Retrofit> retrofitProvider) {
    return new InforPersonActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(InforPersonActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on each call, so sharing of the Retrofit instance follows the
    // provider's scope.
    instance.retrofit = retrofitProvider.get();
  }
}
