/*
 * Lazily creates a single Retrofit shared by all callers, with Gson as its JSON converter. The key
 * getter is an instance method, so callers need an object to read a value that never changes.
 */
package com.talsarex.k2school.dao;

import com.talsarex.k2school.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance that talks to the school server, and gives the key that every
 * call sends in its APIKey header.
 */
public class RetrofitServiceGenerator {

    private static final String API_KEY = "k2school-android";

    private static Retrofit retrofit;

    /**
     * synchronized so two first calls at the same time cannot each build an instance; later calls
     * return the cached one.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            // Retrofit requires a base URL that ends in "/", hence the appended slash.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.SERVER_ADDRESS + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public String getApiKey() {
        return API_KEY;
    }
}
