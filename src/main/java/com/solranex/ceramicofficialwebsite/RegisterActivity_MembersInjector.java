/*
 * Dagger members injector that fills RegisterActivity's retrofit field from the given provider on
 * each injectMembers call.
 */
package com.solranex.ceramicofficialwebsite;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public RegisterActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    // This check runs only when assertions are enabled.
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<Retrofit> retrofitProvider) {
    return new RegisterActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() runs per injection, so whether instances are shared depends on how the
    // provider is scoped.
    instance.retrofit = retrofitProvider.get();
  }
}
