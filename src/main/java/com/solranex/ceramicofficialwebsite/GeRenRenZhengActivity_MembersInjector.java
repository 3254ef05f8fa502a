/*
 * Dagger members injector for GeRenRenZhengActivity: it holds a Retrofit provider, and
 * injectMembers writes a Retrofit from that provider into the activity's public retrofit field.
 */
package com.solranex.ceramicofficialwebsite;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GeRenRenZhengActivity_MembersInjector
    implements MembersInjector<GeRenRenZhengActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public GeRenRenZhengActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<GeRenRenZhengActivity> create(
      Provider<Retrofit> retrofitProvider) {
    return new GeRenRenZhengActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(GeRenRenZhengActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether activities share one Retrofit depends on the
    // provider's scope.
    instance.retrofit = retrofitProvider.get();
  }
}
