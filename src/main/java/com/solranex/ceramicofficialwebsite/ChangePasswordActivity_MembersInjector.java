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

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public ChangePasswordActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(Provider<Retrofit> retrofitProvider) {
    return new ChangePasswordActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.retrofit = retrofitProvider.get();
  }
}
