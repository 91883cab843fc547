/*
 * Builds a Retrofit client and keeps the ApiService it generates. Requests go through an OkHttp
 * client whose cookie jar is saved to SharedPreferences, so cookies outlive the process; bodies
 * are parsed by a lenient Gson, and calls may return RxJava2 types.
 */
package kr.co.cyvebex.network;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private ApiService apiService;

    public ApiClient(Context context) {
        OkHttpClient.Builder builder ;
        PersistentCookieJar cookieJar;
        OkHttpClient client;

        builder = new OkHttpClient.Builder();
        // SetCookieCache holds cookies in memory for requests, while SharedPrefsCookiePersistor
        // writes them to the given context's preferences.
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
        builder.cookieJar(cookieJar);
        client = builder.build();

        // Lenient parsing accepts JSON that strict mode rejects, such as unquoted names or
        // single-quoted strings.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.payment-service.example")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        apiService = retrofit.create(ApiService.class);
    }


    public interface ApiService {
    }
}
