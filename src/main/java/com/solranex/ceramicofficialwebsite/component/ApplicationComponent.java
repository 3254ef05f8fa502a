/*
 * Declares the application-wide injection component, built from ApplicationModule, which fills the
 * injectable fields of objects that already exist. Callers construct the object themselves and
 * then pass it to the inject overload for its type. Dagger chooses the overload by the argument's
 * static type, so the parameter type decides which fields are filled.
 */
package com.solranex.ceramicofficialwebsite.component;

import com.solranex.ceramicofficialwebsite.ChangePasswordActivity;
import com.solranex.ceramicofficialwebsite.DetailActivity;
import com.solranex.ceramicofficialwebsite.FeedBackActivity;
import com.solranex.ceramicofficialwebsite.ForgetPasswordActivity;
import com.solranex.ceramicofficialwebsite.GeRenRenZhengActivity;
import com.solranex.ceramicofficialwebsite.InforComActivity;
import com.solranex.ceramicofficialwebsite.InforPersonActivity;
import com.solranex.ceramicofficialwebsite.LoginActivity;
import com.solranex.ceramicofficialwebsite.RegisterActivity;
import com.solranex.ceramicofficialwebsite.SearchActivity;
import com.solranex.ceramicofficialwebsite.SelectChanQuActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.hoistycollected.view.CollectFragment;
import com.solranex.ceramicofficialwebsite.mainindex.find.model.FindModel;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.MainpageModel;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.model.adapter.ColumnFragmentAdapter;
import com.solranex.ceramicofficialwebsite.mainindex.mainpage.view.MainPageFragment;
import com.solranex.ceramicofficialwebsite.mainindex.managzine.model.ManagzineModel;
import com.solranex.ceramicofficialwebsite.module.ApplicationModule;
import com.solranex.ceramicofficialwebsite.praisecomment.model.PCModel;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The singleton scope lets scoped bindings from ApplicationModule be created once per built
 * component. A second component built separately holds its own instances.
 */
@Singleton
@Component(
        modules = {
        ApplicationModule.class
})
public interface ApplicationComponent {

    // Injected fields stay null until the matching inject call runs, so a target must call it
    // before it reads any of them.
    void inject(BaseApplication application);
    // Passing a subclass through a reference typed as one of these classes selects that class's
    // overload, so only that class's declared injection points are filled.
    void inject(MainpageModel model);
    void inject(FindModel model);
    void inject(ColumnFragmentAdapter adapter);
    void inject(MainPageFragment mainPageFragment);
    void inject(ManagzineModel model);
    void inject(LoginActivity activity);
    void inject(ForgetPasswordActivity forgetPasswordActivity);
    void inject(RegisterActivity activity);
    void inject(ChangePasswordActivity activity);
    void inject(InforPersonActivity activity);
    void inject(InforComActivity activity);
    void inject(SearchActivity activity);
    void inject(PCModel pcModel);
    void inject(SelectChanQuActivity selectChanQuActivity);
    void inject(FeedBackActivity feedBackActivity);
    void inject(DetailActivity detailActivity);
    void inject(CollectFragment collectFragment);
    void inject(GeRenRenZhengActivity activity);
}
