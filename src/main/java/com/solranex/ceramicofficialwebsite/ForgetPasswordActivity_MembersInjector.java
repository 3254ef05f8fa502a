/*
 * Fills the activity's retrofit field from the provider whenever injectMembers is called, asking
 * the provider again on each call. The constructor asserts that the provider is non-null, create
 * is a static way to build one, and a null activity is rejected with NullPointerException before
 * any field is set.
 */
package com.solranex.ceramicofficialwebsite;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ForgetPasswordActivity_MembersInjector implements MembersInjector<ForgetPasswordActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public ForgetPasswordActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ForgetPasswordActivity> create(Provider<Retrofit> retrofitProvider) {
    return new ForgetPasswordActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(ForgetPasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }
}
