/*
 * Dagger members injector that sets LoginActivity's retrofit field from the supplied provider each
 * time injectMembers is called.
 */
package com.solranex.ceramicofficialwebsite;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public LoginActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    // Asserts take effect only when assertions are enabled.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<Retrofit> retrofitProvider) {
    return new LoginActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the provider's scope decides whether activities share
    // one Retrofit.
    instance.retrofit = retrofitProvider.get();
  }
}
