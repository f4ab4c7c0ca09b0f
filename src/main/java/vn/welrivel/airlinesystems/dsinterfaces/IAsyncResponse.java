package vn.welrivel.airlinesystems.dsinterfaces;

/**
 * Called when an asynchronous task finishes.
 */
public interface IAsyncResponse {
    /**
     * values holds extra results beyond output; with none passed it is an empty array.
     */
    void processFinish(Object output, Object... values);
}
