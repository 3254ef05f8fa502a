/*
 * Supplies two application-wide singletons to the injection graph: a Retrofit client bound to the
 * interface base URL with FastJson body conversion, and an ACache built from the Context given to
 * the constructor. Both methods are @Singleton, so within one component every consumer shares the
 * same HTTP client and the same cache.
 */
package com.solranex.ceramicofficialwebsite.module;

import android.content.Context;

import com.solranex.ceramicofficialwebsite.utils.ACache;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

@Module
public class ApplicationModule {
    /**
     * Kept only for getACache, so it must be supplied when the module is built.
     */
    private final Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }
    @Provides
    @Singleton
    Retrofit getRetrofit(){
        HttpLoggingInterceptor logging=new HttpLoggingInterceptor();
        // BASIC logs each request line and the response status and size, but not headers or
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Read, connect and write timeouts are all five minutes, so a stalled request can keep its
        // callback waiting that long before it fails.
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .addInterceptor(logging).readTimeout(5, TimeUnit.MINUTES).connectTimeout(5,TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES).build();
        return new Retrofit.Builder()
                .baseUrl("http://app.portal.example/interface/")
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(okHttpClient).build();
    }
    @Provides
    @Singleton
    ACache getACache(){
        return ACache.get(context);
    }
}
