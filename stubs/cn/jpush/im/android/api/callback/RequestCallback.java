// Stand-in for JMessage's RequestCallback<T> (cn.jpush.im.android.api.callback): result code (0 = ok), message and value.
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
