/*
 * Callback pair that receives a response string on success or on failure.
 */
package listner;

public interface OnRequestListener {
    void onSuccess(String response);

    void onFailure(String response);
}
