/*
 * Base of the SDK's answer handlers: HttpClient passes the raw body to onResponse, which sorts it
 * into one of the three abstract outcomes that subclasses implement, with the bean class telling
 * Gson what type to build.
 */
package verifysdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Receives the server's answer {"code":200,"msg":...,"data":...} on the main thread: data parsed
 * into the bean class goes to onSuccess, an empty data to onNoData, another code to onFailed.
 */
public abstract class ApiCallback<T> {
    private final Class<T> beanClass;

    public ApiCallback(Context context, Class<T> beanClass) {
        this.beanClass = beanClass;
    }

    public abstract void onSuccess(Object result);

    public abstract void onFailed(String errmsg);

    public abstract void onNoData(String errmsg);

    void onResponse(String body) {
        JsonObject answer;
        try {
            // A body that is not JSON, or JSON that is not an object, throws here and ends in
            // onFailed with a fixed Chinese message about a parse failure.
            answer = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            onFailed("数据解析失败");
            return;
        }
        // When the answer has no msg, the callbacks get an empty string.
        String msg = answer.has("msg") ? answer.get("msg").getAsString() : "";
        // A missing code fails just like any code other than 200, so {"code":500,"msg":"x"} calls
        // onFailed("x").
        if (!answer.has("code") || answer.get("code").getAsInt() != 200) {
            onFailed(msg);
            return;
        }
        JsonElement data = answer.get("data");
        // Null data, an empty object {} and an empty array [] all count as no data; a primitive
        // such as 0 still goes on to Gson.
        if (data == null || data.isJsonNull()
                || (data.isJsonObject() && data.getAsJsonObject().size() == 0)
                || (data.isJsonArray() && data.getAsJsonArray().size() == 0)) {
            onNoData(msg);
            return;
        }
        onSuccess(new Gson().fromJson(data, beanClass));
    }
}
