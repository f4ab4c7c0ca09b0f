package vn.welrivel.airlinesystems.dsinterfaces;

public interface IRegistrationToServer {
    /**
     * Sends the registration token to the server.
     * @param token The new token.
     */
    public void sendRegistrationToServer(String token);
}
