/*
 * Dagger members injector that fills FeedBackActivity's retrofit field from the Retrofit provider.
 * injectMembers rejects a null activity with a NullPointerException and calls the provider's get
 * once per injection.
 */
package com.solranex.ceramicofficialwebsite;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FeedBackActivity_MembersInjector implements MembersInjector<FeedBackActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public FeedBackActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<FeedBackActivity> create(Provider<Retrofit> retrofitProvider) {
    return new FeedBackActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }
}
