/*
 * Dagger members injector that assigns a Retrofit taken from the provider to CollectFragment's
 * public retrofit field. CollectFragment triggers it through the application component's inject
 * call in onCreate.
 */
package com.solranex.ceramicofficialwebsite.hoistycollected.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CollectFragment_MembersInjector implements MembersInjector<CollectFragment> {
  private final Provider<Retrofit> retrofitProvider;

  public CollectFragment_MembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<CollectFragment> create(Provider<Retrofit> retrofitProvider) {
    return new CollectFragment_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(CollectFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh provider.get() runs on each injection, so whether instances are shared depends on
    // the provider's binding.
    instance.retrofit = retrofitProvider.get();
  }
}
