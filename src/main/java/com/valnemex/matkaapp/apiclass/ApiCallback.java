/*
 * Base for each screen's callback: a subclass writes only onData, which runs for a successful
 * answer with a body. An error status, a missing body or a failed call each end in a short toast
 * on the given context.
 */
package com.valnemex.matkaapp.apiclass;

import android.content.Context;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands a server answer to onData, and says so on the screen when there is none. */
public abstract class ApiCallback<T> implements Callback<T> {

    private final Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    public abstract void onData(T body);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx answer with no body counts as failed, just like an error status.
        if (response.isSuccessful() && response.body() != null) {
            onData(response.body());
        } else {
            Toast.makeText(context, "Failed to fetch data", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The exception's message is shown as is, so a null message prints as Error: null.
        Toast.makeText(context, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
