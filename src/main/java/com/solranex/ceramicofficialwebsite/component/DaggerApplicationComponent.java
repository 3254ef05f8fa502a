/*
 * Implements ApplicationComponent with two shared providers, one for Retrofit and one for ACache,
 * both taken from the ApplicationModule that the Builder supplies. The Builder must receive a
 * module before build(). The constructor then runs initialize once, which wraps each module
 * factory in DoubleCheck and creates one MembersInjector per target, each holding one or both
 * providers. Each inject overload passes its argument to its stored injector, which sets fields
 * from those providers. BaseApplication gets a no-op injector instead.
 */
package com.solranex.ceramicofficialwebsite.component;

import com.solranex.ceramicofficialwebsite.ChangePasswordActivity;
import com.solranex.ceramicofficialwebsite.ChangePasswordActivity_MembersInjector;
import com.solranex.ceramicofficialwebsite.DetailActivity;
import com.solranex.ceramicofficialwebsite.DetailActivity_MembersInjector;
import com.solranex.ceramicofficialwebsite.FeedBackActivity;
import com.solranex.ceramicofficialwebsite.FeedBackActivity_MembersInjector;
import com.solranex.ceramicofficialwebsite.ForgetPasswordActivity;
import com.solranex.ceramicofficialwebsite.ForgetPasswordActivity_MembersInjector;
import com.solranex.ceramicofficialwebsite.GeRenRenZhengActivity;
import com.solranex.ceramicofficialwebsite.GeRenRenZhengActivity_MembersInjector;
import com.solranex.ceramicofficialwebsite.InforComActivity;
import com.solranex.ceramicofficialwebsite.InforComActivity_MembersInjector;
import com.solranex.ceramicofficialwebsite.InforPersonActivity;
import com.solranex.ceramicofficialwebsite.InforPersonActivity_MembersInjector;
import com.solranex.ceramicofficialwebsite.LoginActivity;
import com.solranex.ceramicofficialwebsite.LoginActivity_MembersInjector;
import com.solranex.ceramicofficialwebsite.RegisterActivity;
import com.solranex.ceramicofficialwebsite.RegisterActivity_MembersInjector;
import com.solranex.ceramicofficialwebsite.SearchActivity;
import com.solranex.ceramicofficialwebsite.SearchActivity_MembersInjector;
import com.solranex.ceramicofficialwebsite.SelectChanQuActivity;
import com.solranex.ceramicofficialwebsite.SelectChanQuActivity_MembersInjector;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.hoistycollected.view.CollectFragment;
import com.solranex.ceramicofficialwebsite.hoistycollected.view.CollectFragment_MembersInjector;
import com.solranex.ceramicofficialwebsite.mainindex.find.model.FindModel;
import com.solranex.ceramicofficialwebsite.mainindex.find.model.FindModel_MembersInjector;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.MainpageModel;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.MainpageModel_MembersInjector;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnFragmentAdapter;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnFragmentAdapter_MembersInjector;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.view.MainPageFragment;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.view.MainPageFragment_MembersInjector;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.ManagzineModel;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.ManagzineModel_MembersInjector;
import com.solranex.ceramicofficialwebsite.module.ApplicationModule;
import com.solranex.ceramicofficialwebsite.module.ApplicationModule_GetACacheFactory;
import com.solranex.ceramicofficialwebsite.module.ApplicationModule_GetRetrofitFactory;
import com.solranex.ceramicofficialwebsite.praisecomment.model.PCModel;
import com.solranex.ceramicofficialwebsite.praisecomment.model.PCModel_MembersInjector;
import com.solranex.ceramicofficialwebsite.utils.ACache;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Instances come only from Builder.build(), because the constructor is private.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() result is cached and every later get(), from any
   * injector below, returns that same Retrofit object.
   */
  private Provider<Retrofit> getRetrofitProvider;

  /**
   * Caches one ACache per component in the same way as the Retrofit provider, shared by every
   * target that receives ACache.
   */
  private Provider<ACache> getACacheProvider;

  /**
   * Each injector field is assigned once in initialize, which the constructor runs, and is only
   * read by its matching inject method.
   */
  private MembersInjector<MainpageModel> mainpageModelMembersInjector;

  private MembersInjector<FindModel> findModelMembersInjector;

  private MembersInjector<ColumnFragmentAdapter> columnFragmentAdapterMembersInjector;

  private MembersInjector<MainPageFragment> mainPageFragmentMembersInjector;

  private MembersInjector<ManagzineModel> managzineModelMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<ForgetPasswordActivity> forgetPasswordActivityMembersInjector;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;

  private MembersInjector<InforPersonActivity> inforPersonActivityMembersInjector;

  private MembersInjector<InforComActivity> inforComActivityMembersInjector;

  private MembersInjector<SearchActivity> searchActivityMembersInjector;

  private MembersInjector<PCModel> pCModelMembersInjector;

  private MembersInjector<SelectChanQuActivity> selectChanQuActivityMembersInjector;

  private MembersInjector<FeedBackActivity> feedBackActivityMembersInjector;

  private MembersInjector<DetailActivity> detailActivityMembersInjector;

  private MembersInjector<CollectFragment> collectFragmentMembersInjector;

  private MembersInjector<GeRenRenZhengActivity> geRenRenZhengActivityMembersInjector;

  /**
   * The assert is checked only when the JVM runs with assertions enabled. The one caller,
   * Builder.build(), passes itself, so the argument is never null here.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Call applicationModule(...) on the returned builder before build(), or build() throws
   * IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers must be assigned before any injector is created, because each create call captures
   * the provider reference it receives. Creating an injector earlier would hand it a null field.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck synchronises the first creation, so concurrent first calls from different
    // threads still yield a single Retrofit instance.
    this.getRetrofitProvider =
        DoubleCheck.provider(ApplicationModule_GetRetrofitFactory.create(builder.applicationModule));

    this.getACacheProvider =
        DoubleCheck.provider(ApplicationModule_GetACacheFactory.create(builder.applicationModule));

    // MainpageModel receives both providers, Retrofit first and ACache second, in the order its
    // injector's create method takes them.
    this.mainpageModelMembersInjector =
        MainpageModel_MembersInjector.create(getRetrofitProvider, getACacheProvider);

    // Creating an injector calls no provider's get(), so neither Retrofit nor ACache is built
    // until some inject call needs it.
    this.findModelMembersInjector = FindModel_MembersInjector.create(getRetrofitProvider);

    // ColumnFragmentAdapter and DetailActivity receive only ACache. Every other target receives
    // only Retrofit.
    this.columnFragmentAdapterMembersInjector =
        ColumnFragmentAdapter_MembersInjector.create(getACacheProvider);

    // MainPageFragment also receives both providers, but its injector takes ACache before
    // Retrofit, so the argument order differs from the MainpageModel line above.
    this.mainPageFragmentMembersInjector =
        MainPageFragment_MembersInjector.create(getACacheProvider, getRetrofitProvider);

    this.managzineModelMembersInjector =
        ManagzineModel_MembersInjector.create(getRetrofitProvider);

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(getRetrofitProvider);

    this.forgetPasswordActivityMembersInjector =
        ForgetPasswordActivity_MembersInjector.create(getRetrofitProvider);

    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(getRetrofitProvider);

    this.changePasswordActivityMembersInjector =
        ChangePasswordActivity_MembersInjector.create(getRetrofitProvider);

    this.inforPersonActivityMembersInjector =
        InforPersonActivity_MembersInjector.create(getRetrofitProvider);

    this.inforComActivityMembersInjector =
        InforComActivity_MembersInjector.create(getRetrofitProvider);

    this.searchActivityMembersInjector =
        SearchActivity_MembersInjector.create(getRetrofitProvider);

    this.pCModelMembersInjector =
        PCModel_MembersInjector.create(getRetrofitProvider);

    this.selectChanQuActivityMembersInjector =
        SelectChanQuActivity_MembersInjector.create(getRetrofitProvider);

    this.feedBackActivityMembersInjector =
        FeedBackActivity_MembersInjector.create(getRetrofitProvider);

    this.detailActivityMembersInjector =
        DetailActivity_MembersInjector.create(getACacheProvider);

    this.collectFragmentMembersInjector =
        CollectFragment_MembersInjector.create(getRetrofitProvider);

    // Last injector created. After this point every inject overload below has a non-null injector
    // to delegate to.
    this.geRenRenZhengActivityMembersInjector =
            GeRenRenZhengActivity_MembersInjector.create(getRetrofitProvider);
  }

  @Override
  public void inject(BaseApplication application) {
    // There is no injector field for BaseApplication. The no-op injector leaves the application
    // unchanged and touches neither provider, so this call builds no Retrofit or ACache.
    MembersInjectors.<BaseApplication>noOp().injectMembers(application);
  }

  @Override
  public void inject(MainpageModel model) {
    // The first inject that reaches a provider triggers creation of that Retrofit or ACache
    // instance. Later inject calls reuse the cached object.
    mainpageModelMembersInjector.injectMembers(model);
  }

  @Override
  public void inject(FindModel model) {
    findModelMembersInjector.injectMembers(model);
  }

  @Override
  public void inject(ColumnFragmentAdapter adapter) {
    columnFragmentAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(MainPageFragment mainPageFragment) {
    mainPageFragmentMembersInjector.injectMembers(mainPageFragment);
  }

  @Override
  public void inject(ManagzineModel model) {
    managzineModelMembersInjector.injectMembers(model);
  }

  @Override
  public void inject(LoginActivity activity) {
    // Every activity overload follows the same pattern: it forwards to its own injector, which
    // sets the fields from the shared providers.
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ForgetPasswordActivity forgetPasswordActivity) {
    forgetPasswordActivityMembersInjector.injectMembers(forgetPasswordActivity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    registerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    changePasswordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InforPersonActivity activity) {
    inforPersonActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InforComActivity activity) {
    inforComActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchActivity activity) {
    searchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PCModel pcModel) {
    pCModelMembersInjector.injectMembers(pcModel);
  }

  @Override
  public void inject(SelectChanQuActivity selectChanQuActivity) {
    selectChanQuActivityMembersInjector.injectMembers(selectChanQuActivity);
  }

  @Override
  public void inject(FeedBackActivity feedBackActivity) {
    feedBackActivityMembersInjector.injectMembers(feedBackActivity);
  }

  @Override
  public void inject(DetailActivity detailActivity) {
    // DetailActivity's injector holds only the ACache provider, so this call never creates
    // Retrofit.
    detailActivityMembersInjector.injectMembers(detailActivity);
  }

  @Override
  public void inject(CollectFragment collectFragment) {
    collectFragmentMembersInjector.injectMembers(collectFragment);
  }

  @Override
  public void inject(GeRenRenZhengActivity activity) {
    // Like the other overloads, this sets fields on the given object and returns nothing, so
    // callers keep using the same instance.
    geRenRenZhengActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Holds the module until build() and is reachable only through builder(), since its constructor
   * is private.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
        // A module that was never set would leave both factories without a source, so build()
        // fails fast and names the missing module class in the message.
        if (applicationModule == null) {
          throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
        }
      // The component reads applicationModule from the builder only during initialize and keeps no
      // reference to the builder afterwards.
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module throws NullPointerException here at the setter rather than later at build().
      // Calling the setter twice keeps the last module given.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
