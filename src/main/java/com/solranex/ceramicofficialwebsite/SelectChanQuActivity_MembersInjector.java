/*
 * Dagger members injector for SelectChanQuActivity: it keeps a Provider of Retrofit and, on
 * injectMembers, sets the activity's public retrofit field from that provider, getting a value on
 * every call.
 */
package com.solranex.ceramicofficialwebsite;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SelectChanQuActivity_MembersInjector implements MembersInjector<SelectChanQuActivity> {
  private final Provider<Retrofit> retrofitProvider;

  public SelectChanQuActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {  
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Static factory used by the component to build the injector around its Retrofit provider.
   */
  public static MembersInjector<SelectChanQuActivity> create(Provider<Retrofit> retrofitProvider) {  
      return new SelectChanQuActivity_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(SelectChanQuActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Gets the value from the provider on each injection.
    instance.retrofit = retrofitProvider.get();
  }

}
