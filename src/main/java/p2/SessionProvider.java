package p2;

public interface SessionProvider {
    String getSessionKey();
}
