/*
 * Builds one Retrofit client per instance against the current baseUrl and exposes four GET
 * requests, each enqueued asynchronously with the caller's callback. Gson turns the JSON bodies
 * into the model classes. A custom callback executor posts every onResponse and onFailure to the
 * main looper. baseUrl is read only in the constructor, so changing it affects only services
 * created afterwards; the tests set it before launching each screen.
 */
package com.fenvilix.tvonlinelite.service;

import android.os.Handler;
import android.os.Looper;

import com.fenvilix.tvonlinelite.model.Bola;
import com.fenvilix.tvonlinelite.model.Jadwal;
import com.fenvilix.tvonlinelite.model.Kategori;
import com.fenvilix.tvonlinelite.model.Negara;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's JSON API. Callbacks run on the main thread, so they may touch views and show toasts.
 */
public class ApiService {

    /** Where the API is; by default the stand-in server of stubs/api on this machine. */
    public static String baseUrl = "http://localhost:8080/";

    interface Api {
        @GET("negara")
        Call<Negara> getNegaraList();

        @GET("stasion")
        Call<Kategori> getStasionList(@Query("file") String file, @Query("kategori") String kategori);

        @GET("jadwal")
        Call<Jadwal> getJadwalList(@Query("jadwal") String jadwal, @Query("key") String key);

        @GET("bola")
        Call<Bola> getBolaList(@Query("liga") String liga);
    }

    private final Api api;

    public ApiService() {
        // This handler is bound to the main looper and is shared by every callback this client
        // delivers.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build()
                .create(Api.class);
    }

    /**
     * The callback is raw, so the body arrives untyped and callers cast it to the model class, as
     * MainActivity does with Negara.
     */
    public void getNegaraList(Callback callback) {
        api.getNegaraList().enqueue(callback);
    }

    public void getStasionList(String file, String kategori, Callback callback) {
        api.getStasionList(file, kategori).enqueue(callback);
    }

    public void getJadwalList(String jadwal, String key, Callback callback) {
        api.getJadwalList(jadwal, key).enqueue(callback);
    }

    public void getBolaList(String liga, Callback callback) {
        api.getBolaList(liga).enqueue(callback);
    }
}
