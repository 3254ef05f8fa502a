/*
 * Dagger members injector for InforComActivity: it keeps a Retrofit provider and, in
 * injectMembers, assigns a Retrofit from it to the activity's public retrofit field.
 */
package com.solranex.ceramicofficialwebsite;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InforComActivity_MembersInjector
    implements MembersInjector<InforComActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public InforComActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<InforComActivity> create(
      Provider<Retrofit> retrofitProvider) {
    return new InforComActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(InforComActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null activity is rejected above; otherwise the provider is asked afresh on every
    // injection.
    instance.retrofit = retrofitProvider.get();
  }
}
